package model;

/** A block of floats with its dimensions, e.g. [2, 3] holds 6 values. */
public final class FloatBlock {
    public final int[] dimensions;
    public final float[] values;

    public FloatBlock(int[] dimensions) {
        this.dimensions = dimensions;
        int size = 1;
        for (int dimension : dimensions) {
            size *= dimension;
        }
        this.values = new float[size];
    }
}
