/*
 * Dispatches post-screen clicks by a fixed action code that moves the activity between its picking
 * step (0) and editing step (1). Publishing reads the title, description and visibility from the
 * edit fragment's presenter, and the design id and selected video from the activity. It then sends
 * one request and reports the outcome through the fragment.
 */
package publish;

import android.view.View;

import com.alvera.app.scaffold.http.CommunityRepository;
import com.alvera.app.scaffold.ui.post.PostActivity;
import com.alvera.app.scaffold.ui.post.edit.PostEditFragment;

import java.util.ArrayList;
import java.util.List;

import observer.CallbackObserver;
import post.PostEditPresenter;
import reactive.Call;
import workspace.video.VideoItem;

/**
 * Post screen clicks. 0, 1: close the panel. 2: go on to editing once something is picked. 3: back
 * to picking. 4: publish the post, then tell the edit step how it went.
 */
public final class PostClickListener implements View.OnClickListener {
    public final PostActivity activity;
    public final int action;

    public PostClickListener(PostActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 2:
                // Without a picked design the click does nothing.
                if (activity.designId != null) {
                    activity.showStep(1);
                }
                return;
            case 3:
                activity.fragmentManager.popBackStack();
                // Cleared along with the popped back-stack entry, so the activity no longer holds
                // the discarded edit step.
                activity.editFragment = null;
                activity.showStep(0);
                return;
            case 4:
                PostEditFragment fragment = activity.editFragment;
                PostEditPresenter presenter = fragment.presenter;
                List<Integer> tagIds = new ArrayList<>();
                // Every value of resultMap must be a List<Integer>; all the lists are joined into
                // one with duplicates kept, so [1, 2] and [2] give [1, 2, 2].
                for (Object ids : fragment.resultMap.values()) {
                    tagIds.addAll((List<Integer>) ids);
                }
                VideoItem video = activity.selectedItem;
                CommunityRepository.VideoInfo videoInfo = video == null ? null
                        : new CommunityRepository.VideoInfo(video.resolutionType, video.timestamp, video.title, video.videoUrl);
                // Counts as a challenge entry only when a video is selected and the presenter's
                // publish flag is set.
                boolean isChallenge = video != null && presenter.publish;
                // Disabled before sending, so repeated taps cannot send the post twice.
                view.setEnabled(false);
                // The anonymous flag is passed negated, or as null when unset.
                Call<String> call = presenter.repository.postContent(presenter.title,
                        presenter.anonymous == null ? null : !presenter.anonymous, tagIds, activity.designId,
                        presenter.description, videoInfo);
                CallbackObserver<String> observer = new CallbackObserver<>(
                        result -> fragment.onPublishResult(isChallenge, true),
                        error -> fragment.onPublishResult(isChallenge, false));
                call.subscribe(observer);
                presenter.disposer.add(observer);
                return;
            default:
                activity.dismiss();
        }
    }
}
