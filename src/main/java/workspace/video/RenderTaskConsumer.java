/*
 * Callback for the video list presenter, and what it does depends on kind. Kind 0 receives the
 * render task list, counts the tasks with a nonzero status and shows that count on the list
 * fragment's badge. Every other kind only clears the presenter's loading flag, which is how
 * loadVideos uses it as its error handler.
 */
package workspace.video;

import android.view.View;

import com.alvera.app.scaffold.http.data.RenderTaskData;
import com.alvera.app.scaffold.ui.workspace.videos.VideoListFragment;

import java.util.List;

import app.binding.VideoListBinding;
import functions.Consumer;
import androidx.viewbinding.ViewBinding;

public final class RenderTaskConsumer implements Consumer {
    public final int kind;
    public final VideoListPresenter presenter;

    public RenderTaskConsumer(VideoListPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                // Count the render tasks whose status is not 0
                int count = 0;
                // For statuses 0, 2 and 1 the count is 2, so the badge becomes visible and shows
                // "2". For a list of all zeros, or an empty list, the badge is hidden.
                for (RenderTaskData renderTask : (List<RenderTaskData>) obj) {
                    if (renderTask.getStatus().intValue() != 0) {
                        count++;
                    }
                }
                VideoListFragment videoListFragment = (VideoListFragment) presenter.view;
                ViewBinding viewBinding = videoListFragment.binding;
                // With no binding there is nothing to update, so the count is dropped.
                if (viewBinding != null) {
                    // The badge shows the count only when it is above zero.
                    if (count > 0) {
                        ((VideoListBinding) viewBinding).taskCountBadge.setVisibility(View.VISIBLE);
                        ((VideoListBinding) videoListFragment.binding).taskCountBadge.setText(String.valueOf(count));
                        return;
                    } else {
                        ((VideoListBinding) viewBinding).taskCountBadge.setVisibility(View.GONE);
                        return;
                    }
                }
                return;
            default:
                // Clearing the flag lets the next loadVideos call start a new request.
                presenter.loading = false;
                return;
        }
    }
}
