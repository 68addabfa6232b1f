/*
 * Holds the state of a spinning progress ring: the view and Animation that drive it, and a nested
 * RingState with arc ends, rotation, their starting values, colors and arrow settings.
 */
package app.animation;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;

/**
 * A spinning progress ring: the view that runs its animation, and the ring's state.
 */
public class ProgressRingDrawable {
    public View parent;
    public Animation animation;

    public static final class RingState {
        public final Drawable.Callback callback;
        public int[] colors;
        public int colorIndex;
        public float start;
        public float end;
        public float rotation;
        public float startingStart;
        public float startingEnd;
        public float startingRotation;
        public float arrowScale;
        public boolean showArrow;

        /**
         * The callback must not be null, or invalidate() throws.
         */
        public RingState(Drawable.Callback callback) {
            this.callback = callback;
        }

        public void invalidate() {
            // A null drawable is passed, so the callback has to accept null rather than a real
            // Drawable.
            callback.invalidateDrawable(null);
        }
    }
}
