/*
 * Base class for animated loading drawables. Subclasses draw in drawInternal using drawBounds.
 * start() builds the animator on first use from createAnimator(), and each animation frame
 * invalidates the drawable so it redraws. Child drawables that invalidate it also cause a redraw,
 * through the Callback methods.
 */
package widget.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * A loading drawable: a base color, an alpha, the bounds it draws in, and an optional animator
 * that redraws it while running.
 */
public abstract class BaseDrawable extends Drawable implements Animatable, Drawable.Callback {
    /**
     * Defaults to fully opaque (255).
     */
    public int alpha = 255;
    /**
     * Stays null until bounds are first set through onBoundsChange or setDrawBounds.
     */
    public Rect drawBounds;
    /**
     * Null until the first start() gets one from createAnimator(). After that the same animator is
     * reused.
     */
    public ValueAnimator animator;

    public abstract int getBaseColor();

    public abstract void setBaseColor(int color);

    public abstract void drawInternal(Canvas canvas);

    /** The animator to run on start, or null for a still drawable. */
    public ValueAnimator createAnimator() {
        return null;
    }

    @Override
    public void draw(Canvas canvas) {
        drawInternal(canvas);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // A copy is kept because the Rect that Drawable passes in may be changed later.
        drawBounds = new Rect(bounds);
    }

    public final void setDrawBounds(int left, int top, int right, int bottom) {
        drawBounds = new Rect(left, top, right, bottom);
    }

    /** The largest square centred in rect. */
    public final Rect centeredSquare(Rect rect) {
        // A 100x60 rect at the origin gives a half-side of 30 and the square (20,0)-(80,60). With
        // an odd size such as 101, integer division gives 50, so the square is 100 wide.
        int radius = Math.min(rect.width(), rect.height()) / 2;
        return new Rect(rect.centerX() - radius, rect.centerY() - radius, rect.centerX() + radius, rect.centerY() + radius);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.RGBA_8888;
    }

    @Override
    public void start() {
        if (animator == null) {
            animator = createAnimator();
            // A still drawable: start() does nothing, and the animator stays null, so the next
            // start asks createAnimator() again.
            if (animator == null) {
                return;
            }
            // Added only when the animator is created, so repeated starts do not stack listeners.
            animator.addUpdateListener(animation -> invalidateSelf());
        }
        // Starting an animator that is already started would restart it, so this check leaves it
        // running.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator != null) {
            // end() stops the animation at its final value. The animator is kept for the next
            // start().
            animator.end();
        }
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
    }
}
