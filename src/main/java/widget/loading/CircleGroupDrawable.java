/*
 * Lays its children out evenly around a circle. Every child gets the same box at the top centre of
 * the square, and drawing rotates each child to its own angle about the centre.
 */
package widget.loading;

import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class CircleGroupDrawable extends DrawableGroup {
    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        Rect padding = centeredSquare(bounds);
        // half the size of each child so that all children fit around the circle
        int ringWidth = (int)(padding.width() * Math.PI / 3.6F / this.getChildCount());
        int left = padding.centerX() - ringWidth;
        int right = padding.centerX() + ringWidth;

        for(int i = 0; i < this.getChildCount(); ++i) {
            BaseDrawable child = this.getChild(i);
            int top = padding.top;
            child.setDrawBounds(left, top, right, top + ringWidth * 2);
        }

    }

    @Override
    public final void drawChildren(Canvas canvas) {
        for(int i = 0; i < this.getChildCount(); ++i) {
            BaseDrawable child = this.getChild(i);
            int saveCount = canvas.save();

            // Angles are integers, so 10 children land at 0, 36, 72 degrees and so on; a count
            // that does not divide 360 truncates each step.
            int rotation = i * 360 / this.getChildCount();
            float pivotX = this.getBounds().centerX();
            float pivotY = this.getBounds().centerY();
            canvas.rotate(rotation, pivotX, pivotY);
            child.draw(canvas);
            canvas.restoreToCount(saveCount);
        }

    }
}
