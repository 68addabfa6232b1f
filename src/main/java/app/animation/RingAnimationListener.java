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
    ProgressRingDrawable.RingState ringState = this.state;
    // Cycles through colors and wraps to 0 after the last one. An empty colors array makes the
    // modulo throw ArithmeticException.
    ringState.colorIndex = (ringState.colorIndex + 1) % ringState.colors.length;
    // The ending values become the next run's starting point, so each run continues where the last
    // stopped.
    ringState.startingStart = ringState.start;
    ringState.startingEnd = ringState.end;
    ringState.startingRotation = ringState.rotation;
    if(ringState.showArrow) {
      ringState.showArrow = false;
      ringState.invalidate();
    }
    ProgressRingDrawable drawable = this.owner;
    // Restarting from onAnimationEnd makes the animation repeat, advancing one color per run.
    drawable.parent.startAnimation(drawable.animation);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }
}
