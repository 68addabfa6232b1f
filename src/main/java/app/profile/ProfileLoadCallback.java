/*
 * Handles the results of the profile screen's network calls, with the kind chosen when the
 * callback is created. A loaded user card is turned into a UserEntity and drawn into the
 * fragment's views. Load failures show a toast. A successful follow clears the pending flag,
 * reloads the card through a new pair of callbacks and posts a UserFollowedEvent. A failed follow
 * only clears the flag. The follow path and the reload therefore form a loop: ProfileClickListener
 * starts the follow, kind 2 starts the reload, and kinds 0 and 1 end it.
 */
package app.profile;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.alvera.app.scaffold.common.user.UserEntity;
import com.alvera.app.scaffold.http.data.UserCard;
import com.alvera.app.scaffold.ui.me.profile.ProfileFragment;
import com.alvera.capp.R;

import app.download.FormatUtils;
import app.download.ImageUtils;
import app.download.ResourceUtils;
import app.event.UserFollowedEvent;
import app.log.AppLog;
import util.StringUtils;
import functions.Consumer;
import observer.CallbackObserver;
import reactive.Call;

import java.util.Optional;

public final class ProfileLoadCallback implements Consumer<Object> {
   public final int kind;
   public final ProfilePresenter presenter;

   public ProfileLoadCallback(ProfilePresenter presenter, int kind) {
      this.kind = kind;
      this.presenter = presenter;
   }

   // 0: user card loaded, 1: loading failed, 2: follow succeeded, other: follow failed.
   @Override
   public final void accept(Object value) {
      ProfilePresenter owner = this.presenter;
      switch(this.kind) {
      case 0: {
         // For kind 0 the value must be a UserCard, or this cast throws.
         UserCard card = (UserCard)value;
         UserEntity.Builder builder = UserEntity.builder();
         builder.avatar = card.getUserInfo().getAvatar();
         builder.name = card.getUserInfo().getName();
         builder.followStatus = UserEntity.FollowStatus.of(card.getUserFollowerStatus());
         Integer authority = card.getUserInfo().getAuthority();
         // A null authority, or one that matches no UserType code, leaves the type as BASIC. For
         // example, an authority code shared by no constant also gives BASIC.
         UserEntity.UserType type = UserEntity.UserType.BASIC;
         if (authority != null) {
            for (UserEntity.UserType candidate : UserEntity.UserType.values()) {
               if (candidate.code == authority.intValue()) {
                  type = candidate;
                  break;
               }
            }
         }

         builder.type = type;
         builder.profile = card.getUserInfo().getPersonalProfile();
         // Missing counts are shown as 0 instead of failing.
         builder.followersCount = Optional.ofNullable(card.getFollowersCount()).orElse(0);
         builder.followingsCount = Optional.ofNullable(card.getFollowingsCount()).orElse(0);
         builder.postsCount = Optional.ofNullable(card.getDesignCount()).orElse(0);
         builder.likesCount = Optional.ofNullable(card.getLikeCount()).orElse(0);
         UserEntity entity = builder.build();
         ProfileFragment fragment = (ProfileFragment)owner.view;
         // A detached fragment can still get a late response, so in that case all view updates are
         // skipped.
         if (!fragment.isDetached()) {
            ImageUtils.loadBorderedImage(fragment.profileBinding.userLayout.avatar, entity.getAvatar());
            fragment.profileBinding.userLayout.nameText.setText(entity.getName());
            fragment.profileBinding.titleName.setText(entity.getName());
            Drawable typeDrawable = ResourceUtils.resolveDrawable(FormatUtils.getDiamondIcon(entity.getType()));
            fragment.profileBinding.userLayout.typeIcon.setImageDrawable(typeDrawable);
            // The bordered style is set first as the default. Only the not-following case below
            // replaces it with the filled blue style.
            fragment.profileBinding.followButton.setBackground(ResourceUtils.resolveDrawable(R.drawable.bg_border_d6));
            fragment.profileBinding.followButton.setTextColor(ResourceUtils.resolveColor(R.color.D6));
            if (entity.getFollowStatus() == UserEntity.FollowStatus.FOLLOWING) {
               fragment.profileBinding.followButton.setText(ResourceUtils.resolveString(R.string.capp_e4323369e));
            } else if (entity.getFollowStatus() == UserEntity.FollowStatus.FRIENDS) {
               fragment.profileBinding.followButton.setText(ResourceUtils.resolveString(R.string.capp_b4f9b95eb));
            } else {
               fragment.profileBinding.followButton.setBackground(ResourceUtils.resolveDrawable(R.drawable.bg_round_c_blue));
               fragment.profileBinding.followButton.setTextColor(ResourceUtils.resolveColor(R.color.white));
               fragment.profileBinding.followButton.setText(ResourceUtils.resolveString(R.string.capp_4834ef661));
            }

            TextView profileView = fragment.profileBinding.userLayout.profileText;
            String profileText;
            // A null or blank bio is replaced with a placeholder string.
            if (StringUtils.isBlank(entity.getProfile())) {
               profileText = ResourceUtils.resolveString(R.string.capp_fe50a0e50);
            } else {
               profileText = entity.getProfile();
            }

            profileView.setText(profileText);
            fragment.profileBinding.userLayout.postsLabel.setText(ResourceUtils.resolveString(R.string.capp_c5c3868c6));
            fragment.profileBinding.userLayout.postsCount.setText(String.valueOf(entity.getPostsCount()));
            fragment.profileBinding.userLayout.likesLabel.setText(ResourceUtils.resolveString(R.string.capp_aeea0fefc));
            fragment.profileBinding.userLayout.likesCount.setText(String.valueOf(entity.getLikesCount()));
            fragment.profileBinding.userLayout.followersLabel.setText(ResourceUtils.resolveString(R.string.capp_e11c26891));
            fragment.profileBinding.userLayout.followersCount.setText(String.valueOf(entity.getFollowersCount()));
            // Record the view positions once, after layout.
            if (!fragment.locationsRecorded) {
               fragment.profileBinding.userLayout.avatarLayout.post(new ViewLocator(fragment, 0));
               fragment.profileBinding.titleAvatar.post(new ViewLocator(fragment, 1));
               fragment.profileBinding.titleName.post(new ViewLocator(fragment, 2));
               fragment.profileBinding.userLayout.nameText.post(new ViewLocator(fragment, 3));
               fragment.profileBinding.titleFollow.post(new ViewLocator(fragment, 4));
               fragment.profileBinding.followButton.post(new ViewLocator(fragment, 5));
               // The flag is set now, before the posted runnables run, so a reload that arrives
               // before layout does not post them a second time.
               fragment.locationsRecorded = true;
            }
         }

         return;
      }
      case 1: {
         String message = ResourceUtils.resolveString(R.string.capp_30b95afc4);
         // Only a toast is shown, and the views keep whatever they showed before.
         owner.view.showToast(message);
         return;
      }
      case 2: {
         ProfileFragment fragment = (ProfileFragment)owner.view;
         // Cleared before the reload, so the user can tap again while the card refreshes.
         fragment.followPending = false;
         ProfilePresenter fragmentPresenter = (ProfilePresenter)fragment.presenter2;
         String userId = fragment.userId;
         // The whole card is fetched again, so the follow status and follower count shown come
         // from the server and are not changed here.
         Call userCard = fragmentPresenter.repository.getUserCard(userId);
         ProfileLoadCallback onSuccess = new ProfileLoadCallback(fragmentPresenter, 0);
         ProfileLoadCallback onError = new ProfileLoadCallback(fragmentPresenter, 1);
         CallbackObserver observer = new CallbackObserver<>(onSuccess, onError);
         userCard.subscribe(observer);
         fragmentPresenter.disposer.add(observer);
         AppLog.post(new UserFollowedEvent());
         return;
      }
      default: {
         ProfileFragment fragment = (ProfileFragment)owner.view;
         // A failed follow only re-enables the button logic, with no message and no change to the
         // views.
         fragment.followPending = false;
         return;
      }
      }
   }
}
