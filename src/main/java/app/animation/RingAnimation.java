/*
 * Each frame writes interpolated values into the shared RingState and invalidates it. The start
 * field moves linearly from startingStart to startingEnd, rotation moves from startingRotation to
 * a whole-number target, and arrowScale falls from 1 to 0. RingAnimationListener then stores the
 * end values as the next cycle's starting values.
 */
package app.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class RingAnimation extends Animation {
    public final ProgressRingDrawable.RingState state;

    public RingAnimation(ProgressRingDrawable.RingState state) {
        super();
        this.state = state;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // The target is an integer step count, not a multiple of 0.8. For example, a
        // startingRotation of 0.5 gives floor(0.625) + 1 = 1, so rotation runs from 0.5 to 1.
        float targetFloor = (float)(Math.floor(state.startingRotation / 0.8f) + 1.0);
        float startingStart = state.startingStart;
        state.start = (state.startingEnd - startingStart) * interpolatedTime + startingStart;
        state.invalidate();
        float startingRotation = state.startingRotation;
        state.rotation = (targetFloor - startingRotation) * interpolatedTime + startingRotation;
        state.invalidate();
        float arrowScale = 1.0f - interpolatedTime;
        // The state is invalidated only when the scale actually changes.
        if(arrowScale != state.arrowScale) {
            state.arrowScale = arrowScale;
            state.invalidate();
        }
    }
}
