/*
 * Runnable posted to a profile view, so it runs after layout. It copies that view's on-screen
 * position into one of six arrays on the fragment, chosen by index.
 */
package app.profile;

import com.alvera.app.scaffold.ui.me.profile.ProfileFragment;


public final class ViewLocator implements Runnable {
   public final int index;
   public final ProfileFragment fragment;

   public ViewLocator(ProfileFragment fragment, int index) {
      this.index = index;
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      ProfileFragment target = this.fragment;
      // Indexes 0, 3 and 5 fill the start locations from views in the user layout, and indexes 1,
      // 2 and 4 fill the end locations from title views. Any index other than 0 to 4 acts as 5.
      // getLocationOnScreen needs each array to hold at least two elements.
      switch(this.index) {
      case 0:
         target.profileBinding.userLayout.avatarLayout.getLocationOnScreen(target.avatarStartLocation);
         return;
      case 1:
         target.profileBinding.titleAvatar.getLocationOnScreen(target.avatarEndLocation);
         return;
      case 2:
         target.profileBinding.titleName.getLocationOnScreen(target.userLayoutEndLocation);
         return;
      case 3:
         target.profileBinding.userLayout.nameText.getLocationOnScreen(target.userLayoutStartLocation);
         return;
      case 4:
         target.profileBinding.titleFollow.getLocationOnScreen(target.followEndLocation);
         return;
      default:
         target.profileBinding.followButton.getLocationOnScreen(target.followStartLocation);
         return;
      }
   }
}
