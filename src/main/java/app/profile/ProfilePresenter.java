/*
 * Presenter for the profile screen. It keeps its own UserRepository and the view it was given, and
 * ProfileClickListener and ProfileLoadCallback use both.
 */
package app.profile;

import androidx.appcompat.app.AppCompatActivity;

import com.alvera.app.scaffold.http.UserRepository;
import com.alvera.app.scaffold.ui.community.CommunityPresenter;

public final class ProfilePresenter extends CommunityPresenter {
   public final UserRepository repository = new UserRepository();
   /**
    * ProfileLoadCallback casts this view to ProfileFragment, so the view passed in must be one.
    */
   public final ProfileView view;

   public ProfilePresenter(AppCompatActivity activity, ProfileView view) {
      super(activity, view);
      this.view = view;
   }
}
