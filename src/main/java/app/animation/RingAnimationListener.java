/*
 * Loops the ring animation. When a cycle ends, it advances the color index, saves start, end and
 * rotation as the next cycle's starting values, hides the arrow, and starts the owner's animation
 * on its parent view again.
 */
package app.animation;

import android.view.animation.Animation;

public final class RingAnimationListener implements Animation.AnimationListener {

  public final ProgressRingDrawable owner;
  public final ProgressRingDrawable.RingState state;

  public RingAnimationListener(ProgressRingDrawable owner, ProgressRingDrawable.RingState state) {
    super();
    this.owner = owner;
    this.state = state;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // The modulo wraps the index, so with three colors index 2 goes back to 0.
    state.colorIndex = (state.colorIndex + 1) % state.colors.length;
    state.startingStart = state.start;
    state.startingEnd = state.end;
    state.startingRotation = state.rotation;
    if(state.showArrow) {
      state.showArrow = false;
      state.invalidate();
    }
    owner.parent.startAnimation(owner.animation);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }
}
