/*
 * Loads data for the video list. loadRenderTasks fetches up to 20 render tasks and hands them to
 * RenderTaskConsumer kind 0 to update the badge. loadVideos fetches a page of 20 videos from
 * nextCursor and refuses to start while loading is true. Each observer is added to the inherited
 * disposer.
 */
package workspace.video;

import androidx.appcompat.app.AppCompatActivity;

import com.alvera.app.scaffold.http.RenderRepository;

import app.base.BasePresenter;
import app.community.detail.PageResultConsumer;
import util.ObservableUtils;
import observer.CallbackObserver;
import reactive.Call;

public final class VideoListPresenter extends BasePresenter {
    public boolean loading;
    public String nextCursor;
    public final RenderRepository repository = new RenderRepository();
    public final VideoListView view;

    public VideoListPresenter(AppCompatActivity activity, VideoListView videoListView) {
        super(activity, videoListView);
        this.view = videoListView;
    }

    public final void loadRenderTasks() {
        Call call = this.repository.requestTaskList(null, 20);
        CallbackObserver observer = new CallbackObserver<>(new RenderTaskConsumer(this, 0), ObservableUtils.createErrorHandler(48, call));
        call.subscribe(observer);
        this.disposer.add(observer);
    }

    public final void loadVideos(boolean refresh) {
        if (refresh) {
            // A refresh drops the saved cursor, so the request is sent with a null cursor.
            this.nextCursor = null;
        }
        if (!this.loading) {
            this.loading = true;
            Call call = this.repository.requestVideoList(this.nextCursor, 20);
            // Failure goes to RenderTaskConsumer kind 1, which clears loading; the success
            // consumer is told whether this load was a refresh.
            CallbackObserver observer = new CallbackObserver<>(new PageResultConsumer(4, this, refresh), new RenderTaskConsumer(this, 1));
            call.subscribe(observer);
            this.disposer.add(observer);
        }
    }
}
