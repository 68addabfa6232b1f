/*
 * Consumer that applies a verification request's outcome to the presenter's VerifyFragment,
 * choosing the branch by action. Actions 0 and 2 restart the 120-second resend countdown, and 1
 * and 3 do nothing. Action 4 reports success. Action 6 stores the tokens, logs a sign-up and
 * reports success. Action 5 and every other action report failure.
 */
package app.verify;

import android.os.Bundle;

import app.download.ResourceUtils;
import app.login.TokenStore;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.http.data.LoginData;
import com.alvera.app.scaffold.ui.login.veryfy.VerifyFragment;
import com.alvera.capp.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import functions.Consumer;

public final class ResultConsumer implements Consumer {
  public final int action;
  public final VerifyPresenter presenter;

  public ResultConsumer(VerifyPresenter verifyPresenter, int action) {
    this.action = action;
    this.presenter = verifyPresenter;
  }

  @Override
  public final void accept(Object obj) {
    switch (this.action) {
      case 0:
        VerifyFragment verifyFragment = (VerifyFragment) this.presenter.view;
        // Resets the count to 120, greys the text and removes its click handler before the first
        // tick, which runs one second later.
        verifyFragment.countdownSeconds = 120;
        verifyFragment.binding.countdownText.setTextColor(
            ResourceUtils.resolveColor(R.color.N4));
        verifyFragment.binding.countdownText.setOnClickListener(null);
        verifyFragment.countdownHandler.postDelayed(verifyFragment.countdownTask, 1000L);
        return;
      case 1:
        return;
      case 2:
        VerifyFragment verifyFragment2 = (VerifyFragment) this.presenter.view;
        verifyFragment2.countdownSeconds = 120;
        verifyFragment2.binding.countdownText.setTextColor(
            ResourceUtils.resolveColor(R.color.N4));
        verifyFragment2.binding.countdownText.setOnClickListener(null);
        verifyFragment2.countdownHandler.postDelayed(verifyFragment2.countdownTask, 1000L);
        return;
      case 3:
        return;
      case 4:
        ((VerifyFragment) this.presenter.view).onVerifyResult(true);
        return;
      case 5:
        ((VerifyFragment) this.presenter.view).onVerifyResult(false);
        return;
      case 6:
        // obj must be a LoginData here. The refresh token is saved before the JWT cookie is
        // synced, then a sign_up event with method email is logged before success is reported.
        LoginData loginData = (LoginData) obj;
        TokenStore.saveRefreshToken(App.instance, loginData.getRefreshToken());
        TokenStore.syncJwtCookie(loginData.getAccessToken());
        VerifyFragment verifyFragment3 = (VerifyFragment) this.presenter.view;
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(App.instance);
        Bundle bundle = new Bundle();
        bundle.putString("method", "email");
        analytics.logEvent("sign_up", bundle);
        verifyFragment3.onVerifyResult(true);
        return;
      default:
        ((VerifyFragment) this.presenter.view).onVerifyResult(false);
        return;
    }
  }
}
