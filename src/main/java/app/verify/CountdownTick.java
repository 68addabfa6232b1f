/*
 * Runnable for a verification fragment: action 0 ticks the resend countdown once a second, and any
 * other action clears the code input.
 */
package app.verify;

import app.download.ResourceUtils;
import app.splash.ClickListener;

import com.alvera.app.scaffold.ui.login.veryfy.VerifyFragment;
import com.alvera.capp.R;

public final class CountdownTick implements Runnable {
  public final int action;
  public final VerifyFragment fragment;

  public CountdownTick(VerifyFragment verifyFragment, int action) {
    this.action = action;
    this.fragment = verifyFragment;
  }

  @Override
  public final void run() {
    VerifyFragment verifyFragment = this.fragment;
    switch (action) {
      case 0:
        // One second of the resend countdown has passed
        verifyFragment.countdownSeconds--;
        // The remaining seconds replace the {{_s}} placeholder in the resolved string.
        verifyFragment.binding.countdownText.setText(
            ResourceUtils.resolveString(R.string.capp_09e841079)
                .replace("{{_s}}", String.valueOf(verifyFragment.countdownSeconds)));
        // At zero the text switches to another string in blue and becomes clickable, and no
        // further tick is posted, so the countdown stops.
        if (verifyFragment.countdownSeconds <= 0) {
          verifyFragment.binding.countdownText.setText(
              R.string.capp_ca9f98c85);
          verifyFragment.binding.countdownText.setTextColor(
              ResourceUtils.resolveColor(R.color.c_blue));
          verifyFragment.binding.countdownText.setOnClickListener(
              new ClickListener(
                  verifyFragment,
                  8));
          return;
        }
        // Schedules the fragment's countdownTask one second later, so the loop goes on only while
        // that task performs this tick.
        verifyFragment.countdownHandler.postDelayed(verifyFragment.countdownTask, 1000L);
        return;
      default:
        verifyFragment.binding.codeInput.setText("");
        return;
    }
  }
}
