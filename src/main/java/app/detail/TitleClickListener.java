package app.detail;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alvera.app.scaffold.ui.PreviewActivity;
import com.alvera.app.scaffold.ui.community.AdEntity;
import com.alvera.app.scaffold.ui.community.CommunityWaterFallFragment;
import com.alvera.app.scaffold.ui.community.detail.CommunityDetailActivity;
import com.alvera.app.scaffold.ui.community.detail.video.VideoDetailPlayFragment;
import com.alvera.app.scaffold.ui.message.community.MessageCommunityItem;

import app.community.detail.VideoDetailPlayPresenter;
import app.log.AppUtils;

/**
 * A click picked by id; target is the screen it acts on, arg what was clicked: 0 opens a post's
 * picture full screen; 1 opens the community banner ad's link; 2 follows or unfollows the author
 * (a user id) of a video page; 5 shows a rendered video's title; 4 opens the post of a comment notification at its comments.
 */
public final class TitleClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;
    public final Object arg;

    public TitleClickListener(int id, Object target, Object arg) {
        this.id = id;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 1:
                // The community banner ad opens its link.
                AppUtils.openLink(((CommunityWaterFallFragment) target).activity, ((AdEntity) arg).link);
                break;
            case 0: {
                Intent intent = new Intent(view.getContext(), PreviewActivity.class);
                intent.putExtra("imageUrl", ((DetailItem.Picture) arg).url);
                view.getContext().startActivity(intent);
                break;
            }
            case 2: {
                VideoDetailPlayFragment fragment = (VideoDetailPlayFragment) target;
                String userId = (String) arg;
                if (fragment.isActionPending) {
                    return;
                }
                fragment.isActionPending = true;
                VideoDetailPlayPresenter presenter = fragment.presenter;
                presenter.subscribe(presenter.userRepository.followUser(userId),
                        result -> fragment.onFollowChanged(userId, true), error -> fragment.onFollowChanged(userId, false));
                break;
            }
            case 4:
                // A comment or reply notification: open its post at the comments.
                CommunityDetailActivity.launch(view.getContext(), ((MessageCommunityItem) arg).contentId, true);
                break;
            case 5:
                // The rendered video's line under the player shows its title.
                Toast.makeText(view.getContext(), (String) arg, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
