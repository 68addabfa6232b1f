package app.detail;

import android.content.Intent;
import android.view.View;

import com.alvera.app.scaffold.ui.PreviewActivity;
import com.alvera.app.scaffold.ui.community.detail.video.VideoDetailPlayFragment;

import app.community.detail.VideoDetailPlayPresenter;

/**
 * A click picked by id: 0 opens a post's picture (arg) full screen; 2 follows or unfollows the
 * author (arg, a user id) of a video page (target).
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
            default:
                break;
        }
    }
}
