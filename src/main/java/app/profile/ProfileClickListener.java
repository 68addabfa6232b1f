/*
 * Click handler for the profile screen, built with an action code. Action 0 opens the report
 * screen for the shown user. Any other code sends a follow request through the presenter's
 * repository, and its result goes to ProfileLoadCallback kinds 2 and 3.
 */
package app.profile;

import android.view.View;

import com.alvera.app.scaffold.http.OtherRepository;
import com.alvera.app.scaffold.ui.me.profile.ProfileFragment;
import com.alvera.app.scaffold.ui.report.ReportActivity;

import observer.CallbackObserver;
import reactive.Call;

public final class ProfileClickListener implements View.OnClickListener {
   public final int action;
   public final ProfileFragment fragment;

   public ProfileClickListener(ProfileFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      ProfileFragment target = this.fragment;
      switch(this.action) {
      case 0:
         ReportActivity.start(target.reportLauncher, target.activity, OtherRepository.ReportType.USER, target.userId);
         return;
      default:
         // Follow the user unless a follow request is already running.
         if (!target.followPending) {
            // The flag is set before the request starts, so repeated taps send only one request.
            // ProfileLoadCallback clears it on both success and failure.
            target.followPending = true;
            ProfilePresenter presenter = (ProfilePresenter)target.presenter2;
            String userId = target.userId;
            Call request = presenter.repository.followUser(userId);
            ProfileLoadCallback onSuccess = new ProfileLoadCallback(presenter, 2);
            CallbackObserver observer = new CallbackObserver<>(onSuccess, new ProfileLoadCallback(presenter, 3));
            request.subscribe(observer);
            // Adding the observer to the presenter's disposer lets it be cancelled together with
            // the presenter's other requests.
            presenter.disposer.add(observer);
         }
         return;
      }
   }
}
