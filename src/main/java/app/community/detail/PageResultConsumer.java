/*
 * Turns one page of server results into list items and hands them to the right view, choosing the
 * data shape by `type`: 0 for community comments, 1 for messages, 3 for render tasks, and any
 * other value for rendered videos. `refresh` is passed to the view callback unchanged. For tasks
 * and videos, the presenter's paging key is updated from the last row, and a page counts as
 * possibly followed by more only when it has exactly 20 rows. The same object also serves as a
 * toolbar menu listener, with `target` then taken as an Activity.
 */
package app.community.detail;

import android.app.Activity;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.alvera.app.scaffold.http.data.CommentListData;
import com.alvera.app.scaffold.http.data.MessageNewData;
import com.alvera.app.scaffold.http.data.RenderTaskData;
import com.alvera.app.scaffold.http.data.RenderVideoData;
import com.alvera.app.scaffold.ui.base.BaseLoadMoreFragment;
import com.alvera.app.scaffold.ui.post.design.DesignListAdapter;
import com.alvera.app.scaffold.ui.workspace.videos.VideoListFragment;

import community.CommunityDetailPresenter;
import functions.Consumer;
import tracking.HiddenContent;
import util.StringUtils;
import app.download.FormatUtils;
import app.message.MessageItem;
import app.message.MessagePresenter;
import app.task.TaskItem;
import app.task.TaskListPresenter;
import io.intercom.android.sdk.helpcenter.component.HelpCenterUiComponentsKt;
import workspace.video.VideoItem;
import workspace.video.VideoListPresenter;

import java.util.ArrayList;
import java.util.List;

public final class PageResultConsumer implements Consumer<Object>, DesignListAdapter.DesignCallback, Toolbar.OnMenuItemClickListener {
    public final int type;
    public final Object target;
    public final boolean refresh;

    public PageResultConsumer(int type, Object obj, boolean refresh) {
        this.type = type;
        this.target = obj;
        this.refresh = refresh;
    }

    @Override
    public final void accept(Object obj) {
        int type = this.type;
        if (type == 0) {
            CommunityDetailPresenter presenter = (CommunityDetailPresenter) this.target;
            CommentListData data = (CommentListData) obj;
            ArrayList list = new ArrayList<>();
            // A null comment list yields an empty page, which is still passed to the view with the
            // server's hasMore.
            if (data.getComments() != null) {
                for (CommentListData.Comment comment : data.getComments()) {
                    String obsCommentId = comment.getObsCommentId();
                    // Drops comments whose id is in HiddenContent.commentKeys or equals the
                    // presenter's `excludedCommentId`, so a page can reach the view shorter than
                    // the server sent it; each kept comment is built as a top-level comment
                    // (false).
                    if (HiddenContent.commentKeys.contains(obsCommentId) || StringUtils.isEqual(presenter.excludedCommentId, comment.getObsCommentId())) {
                        continue;
                    }
                    list.add(CommunityDetailPresenter.toCommentItem(comment, false));
                }
            }
            boolean hasMore = data.getHasMore();
            presenter.view.onCommentsLoaded(list, hasMore, this.refresh);
            return;
        }
        if (type == 1) {
            MessagePresenter messagePresenter = (MessagePresenter) this.target;
            MessageNewData messageNewData = (MessageNewData) obj;
            ArrayList messageItems = new ArrayList<>();
            for (MessageNewData.NotiRecordVo message : messageNewData.getNotiRecordVos()) {
                // Dates use the yyyy-MM-dd HH:mm:ss pattern; status 1 gives a true flag and any
                // other status gives false.
                messageItems.add(new MessageItem(message.getObsRid(), FormatUtils.formatDate("yyyy-MM-dd HH:mm:ss", message.getLastmodified()), message.getTitle(), message.getContent(), message.getStatus().intValue() == 1));
            }
            boolean hasMore = messageNewData.getHasMore();
            ((BaseLoadMoreFragment) messagePresenter.view).onListLoaded(messageItems, hasMore, this.refresh);
            return;
        }
        if (type == 3) {
            TaskListPresenter taskPagerAdapter = (TaskListPresenter) this.target;
            List<RenderTaskData> tasks = (List<RenderTaskData>) obj;
            ArrayList taskItems = new ArrayList<>();
            for (RenderTaskData renderTaskData : tasks) {
                taskItems.add(new TaskItem(renderTaskData.getTemplateDesc(), renderTaskData.getSnapshotTypeDesc(), renderTaskData.getVideoNum(), renderTaskData.getSuccessNum(), renderTaskData.getFailNum(), FormatUtils.formatDate("yyyy-MM-dd HH:mm:ss", renderTaskData.getCreated()), renderTaskData.getStatus().intValue() == 0));
                // Overwritten on every row, so `taskKey` ends as the id of the last task, and an
                // empty page leaves it as it was. In the item above, status 0 gives a true flag.
                taskPagerAdapter.taskKey = renderTaskData.getId();
            }
            // A full page of 20 means more may follow
            boolean hasMore = tasks.size() == 20;
            ((BaseLoadMoreFragment) taskPagerAdapter.view).onListLoaded(taskItems, hasMore, this.refresh);
            return;
        }
        VideoListPresenter videoListViewModel = (VideoListPresenter) this.target;
        List<RenderVideoData> videos = (List<RenderVideoData>) obj;
        ArrayList videoItems = new ArrayList<>();
        for (RenderVideoData renderVideoData : videos) {
            videoItems.add(new VideoItem(FormatUtils.buildVideoSnapshotUrl(renderVideoData.getUrl()), renderVideoData.getName(), renderVideoData.getUrl(), renderVideoData.getObsDesignId(), renderVideoData.getSnapshotTypeDesc(), renderVideoData.getCreateTime()));
            // As with tasks, `nextCursor` ends as the last video's obsPicId. Each item's snapshot
            // url is derived from the video url.
            videoListViewModel.nextCursor = renderVideoData.getObsPicId();
        }
        // A full page of 20 means more may follow
        boolean hasMore = videos.size() == 20;
        ((VideoListFragment) videoListViewModel.view).onListLoaded(videoItems, hasMore, this.refresh);
        // `loading` is cleared on this path only after the view has received the items.
        videoListViewModel.loading = false;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Passes `target` as an Activity, `refresh` and the tapped item to
        // HelpCenterUiComponentsKt.b and returns its result.
        return HelpCenterUiComponentsKt.b((Activity) this.target, this.refresh, menuItem);
    }
}
