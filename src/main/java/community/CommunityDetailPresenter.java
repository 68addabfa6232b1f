/*
 * Drives the post detail screen. Each load or action starts a reactive Call through subscribe,
 * which wraps the success and error consumers in a CallbackObserver and adds it to the inherited
 * disposer. The detail and social-detail requests are zipped and merged by toVideoDetail before
 * bindDetail. Comment pages, replies and comment actions hand their outcomes to PageResultConsumer
 * or ResultConsumer, tagged with a kind number and an id. contentId must be set before loadDetail,
 * loadComments or sendComment, since each of them reads it.
 */
package community;

import android.content.Context;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.http.CommentRepository;
import com.alvera.app.scaffold.http.CommunityRepository;
import com.alvera.app.scaffold.http.data.CommentListData;
import com.alvera.app.scaffold.http.data.CommunityDetailData;
import com.alvera.app.scaffold.http.data.ContentSocialDetail;
import com.alvera.capp.R;

import java.util.ArrayList;
import java.util.List;

import app.base.BasePresenter;
import app.community.detail.PageResultConsumer;
import app.community.detail.ResultConsumer;
import app.community.model.CommentItem;
import app.detail.DetailItem;
import app.download.FormatUtils;
import app.log.AppUtils;
import disposable.Disposable;
import functions.Consumer;
import model.ProjectInfo;
import model.VideoDetail;
import observer.CallbackObserver;
import reactive.Call;

/**
 * Loads one post (its detail and social detail together) and its comments, and sends likes,
 * collects and comments for it. Results go to the view.
 */
public class CommunityDetailPresenter extends BasePresenter {
    public final CommunityDetailView view;
    public final CommunityRepository repository = new CommunityRepository();
    public final CommentRepository commentRepository = new CommentRepository();
    /**
     * Set by the caller before loading. likeContent and collectContent take their id as an
     * argument instead.
     */
    public String contentId;
    /**
     * The comment a page opened on shows first; the comment pages leave it out.
     */
    public String excludedCommentId;
    /**
     * Running while a copy is fresh; another copy waits until it ends.
     */
    public Disposable pendingTask;
    /**
     * Holds the latest comment-page request, which loadComments checks before starting another.
     */
    private Disposable commentPage;

    public CommunityDetailPresenter(Context context, CommunityDetailView view) {
        super(context, view);
        this.view = view;
    }

    /**
     * The view loads the comments once the post is bound.
     */
    public final void loadDetail() {
        // A failure of the zipped call goes to onRefreshFailed, whose default does nothing, and
        // bindDetail is then not called.
        subscribe(Call.zip(repository.getContentDetail(contentId), repository.getContentSocialDetail(contentId),
                CommunityDetailPresenter::toVideoDetail), view::bindDetail, error -> view.onRefreshFailed());
    }

    /**
     * A null cursor asks for the first page. While a page is on its way, only a refresh asks again.
     */
    public final void loadComments(String cursor, boolean refresh) {
        // A refresh always goes out. Otherwise a second request is dropped while the first is
        // live, so two quick loadComments(c2, false) calls send one request.
        if (!refresh && commentPage != null && !commentPage.isDisposed()) {
            return;
        }
        // PageResultConsumer gets kind 0 and the refresh flag, and a failure of any page goes to
        // onLoadError.
        commentPage = subscribe(commentRepository.getCommentList(contentId, cursor), new PageResultConsumer(0, this, refresh),
                error -> view.onLoadError());
    }

    public final void loadReplies(String lastId, String parentId) {
        // The repository takes the parent id first and the cursor second, the reverse of this
        // method's parameters.
        subscribe(commentRepository.getReplyList(parentId, lastId), new ResultConsumer(this, parentId, 3),
                error -> view.onLoadError());
    }

    /**
     * With a replyToId the text answers that comment, else the post.
     */
    public final void sendComment(String text, String replyToId) {
        Call<CommentListData.Comment> call = replyToId == null ? commentRepository.postComment(text, contentId)
                : commentRepository.postReply(text, replyToId);
        // replyToId is also what ResultConsumer gets, so it is null for a top-level comment.
        subscribe(call, new ResultConsumer(this, replyToId, 2), error -> view.onCommentFailed());
    }

    /**
     * Likes the comment, or takes the like back.
     */
    public final void likeComment(String commentId) {
        // Both outcomes go to ResultConsumer with the same comment id, kind 0 on success and kind
        // 1 on failure, so it must accept result values as well as Throwables.
        subscribe(commentRepository.likeComment(commentId), new ResultConsumer(this, commentId, 0),
                new ResultConsumer(this, commentId, 1));
    }

    public final void deleteComment(String commentId) {
        // A failed delete is only logged, and the view hears nothing of it.
        subscribe(commentRepository.deleteComment(commentId), new ResultConsumer(this, commentId, 4), AppUtils::logException);
    }

    public final void likeContent(String id) {
        // Only success or failure reaches the view; the response value is ignored.
        subscribe(repository.postLike(id), result -> view.onLikeResult(true), error -> view.onLikeResult(false));
    }

    public final void collectContent(String id) {
        subscribe(repository.postCollect(id), result -> view.onCollectResult(true), error -> view.onCollectResult(false));
    }

    /**
     * The observer is also the returned Disposable, so a caller can keep it, as loadComments does
     * with commentPage, to check or end one request.
     */
    public final <T> Disposable subscribe(Call<T> call, Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        CallbackObserver<T> observer = new CallbackObserver<>(onSuccess, onError);
        call.subscribe(observer);
        disposer.add(observer);
        return observer;
    }

    /**
     * Maps a server comment to a list row, counting null Boolean flags as false and null counts as
     * 0.
     */
    public static CommentItem toCommentItem(CommentListData.Comment comment, boolean isReply) {
        CommentItem item = new CommentItem();
        item.id = comment.getObsCommentId();
        item.userId = comment.getObsUserId();
        item.userName = comment.getUserName();
        item.avatarUrl = comment.getUserAvatar();
        item.content = comment.getContent();
        item.time = FormatUtils.formatRelativeTime(comment.getCreatedTime());
        item.isReply = isReply;
        item.liked = Boolean.TRUE.equals(comment.getThumbUp());
        item.likeCount = count(comment.getThumbUpCount());
        // Without a replyComments block the reply count is 0. A null showReport below leaves the
        // comment neither tagged nor deletable.
        item.replyCount = comment.getReplyComments() == null ? 0 : count(comment.getReplyComments().getTotal());
        // The server offers no report on one's own comments.
        item.showTag = item.deletable = Boolean.FALSE.equals(comment.getShowReport());
        return item;
    }

    /**
     * Sections: one floor plan per floor, then the rooms of each floor under its number.
     */
    public static VideoDetail toVideoDetail(CommunityDetailData data, ContentSocialDetail social) {
        VideoDetail detail = new VideoDetail();
        detail.authorId = social.getObsUserId();
        detail.authorName = social.getUsername();
        detail.avatarUrl = social.getAvatar();
        detail.liked = Boolean.TRUE.equals(social.getLikeStatus());
        detail.collected = Boolean.TRUE.equals(social.getCollectStatus());
        detail.likeCount = count(social.getLikeCount());
        detail.collectCount = count(social.getCollectCount());
        detail.commentCount = count(social.getCommentCount());
        detail.canCopy = Boolean.TRUE.equals(social.getEnableCopy());
        // The more-options menu is enabled only when the signed-in user's id equals the author's
        // id, and a null user id disables it.
        String me = App.instance.getUserInfo().getObsUserId();
        detail.moreOptionEnabled = me != null && me.equals(detail.authorId);
        // A post without a design challenge gets a null challengeId.
        detail.challengeId = data.getDesignChallenge() == null ? null : data.getDesignChallenge().getObsChallengeId();
        detail.info = new ProjectInfo(data.getContentName(), data.getCoverUrl(), data.getContentDesc(),
                String.valueOf(data.getArea()), data.getUnit(), social.getViewCount());
        List<DetailItem> sections = new ArrayList<>();
        // A missing floor list means no floor-plan sections.
        List<CommunityDetailData.FloorPlan> floors = data.getLevelInfos() == null ? new ArrayList<>() : data.getLevelInfos();
        for (int i = 0; i < floors.size(); i++) {
            List<DetailItem.Picture> plan = new ArrayList<>();
            plan.add(new DetailItem.Picture(floors.get(i).getFloorPlanImg(), null, 1));
            // Each floor plan becomes a type-2 section holding one type-1 picture, titled with a
            // 1-based number, so three floors are titled 1, 2 and 3 in list order.
            sections.add(new DetailItem(plan, 2, App.instance.getString(R.string.floor, i + 1), null));
        }
        // Room sections follow all the floor plans, level by level and room by room. Each level's
        // roomRenders and each room's renderVos are iterated without a null check.
        if (data.getLevelRenders() != null) {
            for (CommunityDetailData.LevelRender level : data.getLevelRenders()) {
                for (CommunityDetailData.RoomRender room : level.getRoomRenders()) {
                    List<DetailItem.Picture> pictures = new ArrayList<>();
                    boolean panorama = false;
                    for (CommunityDetailData.RoomPic pic : room.getRenderVos()) {
                        boolean pano = Boolean.TRUE.equals(pic.getIsPanorama());
                        // One panorama picture makes the whole room a type-1 section, otherwise
                        // type 3. Pictures [flat, panorama] get types 1 and 2, and the section
                        // gets type 1.
                        panorama |= pano;
                        pictures.add(new DetailItem.Picture(pic.getImg(), pic.getObsPicId(), pano ? 2 : 1));
                    }
                    // The last argument is the level's own index from the server, not the list
                    // position used for floor-plan titles.
                    sections.add(new DetailItem(pictures, panorama ? 1 : 3, room.getRoomName(), level.getIndex()));
                }
            }
        }
        detail.sections = sections;
        return detail;
    }

    private static int count(Integer value) {
        return value == null ? 0 : value;
    }
}
