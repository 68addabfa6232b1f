/*
 * Applies start, stop or a running check to any number of loading drawables, in argument order.
 */
package anim;

import widget.loading.BaseDrawable;

/**
 * Starts, stops and checks several loading drawables at once.
 */
public final class AnimationUtils {
    public static void start(BaseDrawable... drawables) {
        for (BaseDrawable drawable : drawables) {
            drawable.start();
        }
    }

    /**
     * With no arguments, nothing happens; a null element throws NullPointerException.
     */
    public static void stop(BaseDrawable... drawables) {
        for (BaseDrawable drawable : drawables) {
            drawable.stop();
        }
    }

    /**
     * Stops at the first running drawable and returns true. Returns false for an empty argument
     * list.
     */
    public static boolean isRunning(BaseDrawable... drawables) {
        for (BaseDrawable drawable : drawables) {
            if (drawable.isRunning()) {
                return true;
            }
        }
        return false;
    }
}
