/*
 * Keeps one Matrix as the image's transform. zoomBy scales it about a focus point and
 * FlingRunnable translates it frame by frame, each followed by applyMatrix, which gives
 * getDrawMatrix's result to the ImageView. The constructor sets the MATRIX scale type so the view
 * draws through that matrix, and passes this object to TouchGestureDetector as its listener.
 * getDisplayRect maps the drawable's own size through a matrix to find where the content sits.
 */
package app.gesture;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * Zooms and pans an ImageView's content through its image matrix.
 */
public class ZoomableView implements ZoomListener {
    public final ImageView view;
    public final TouchGestureDetector gestureDetector;
    public final Matrix matrix = new Matrix();
    public boolean allowParentInterceptOnEdge = true;
    public boolean blockParentIntercept;
    /** 0: content at its left edge, 1: at its right edge, 2: both edges in view. */
    public int scrollEdge = 2;
    public FlingRunnable flingRunnable;

    public ZoomableView(ImageView view) {
        this.view = view;
        view.setScaleType(ImageView.ScaleType.MATRIX);
        this.gestureDetector = new TouchGestureDetector(view.getContext(), this);
    }

    public void zoomBy(float scale, float focusX, float focusY) {
        // postScale applies after the current transform, so the focus point stays put on screen:
        // scale 2 at focus (100,100) moves content shown at (150,100) to (200,100).
        matrix.postScale(scale, scale, focusX, focusY);
        applyMatrix();
    }

    public void applyMatrix() {
        view.setImageMatrix(getDrawMatrix());
    }

    public Matrix getDrawMatrix() {
        return matrix;
    }

    /** The drawable's bounds under the matrix, or null without a drawable. */
    public RectF getDisplayRect(Matrix drawMatrix) {
        Drawable drawable = view.getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    public void cancelFling() {
        if (flingRunnable != null) {
            // Once forced to finish, the scroller makes the next run return without reposting,
            // which ends the fling.
            flingRunnable.scroller.forceFinished(true);
        }
    }

    /** Moves the content along the scroller's fling, one animation frame at a time. */
    public final class FlingRunnable implements Runnable {
        public final OverScroller scroller;
        public int currentX;
        public int currentY;

        public FlingRunnable(Context context) {
            scroller = new OverScroller(context);
        }

        @Override
        public void run() {
            // computeScrollOffset advances the scroller to the current time; returning here
            // without reposting stops the animation.
            if (scroller.isFinished() || !scroller.computeScrollOffset()) {
                return;
            }
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            // The shift is old minus new position, so a scroller moving from 0 to 40 shifts the
            // content by -40.
            matrix.postTranslate(currentX - newX, currentY - newY);
            applyMatrix();
            currentX = newX;
            currentY = newY;
            // Reposting on the next frame keeps the fling going until the scroller finishes.
            view.postOnAnimation(this);
        }
    }
}
