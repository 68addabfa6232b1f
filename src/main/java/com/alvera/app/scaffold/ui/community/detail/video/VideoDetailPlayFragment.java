/*
 * Shows a single community video post: an ExoPlayer rendered in a StyledPlayerView, the author
 * with a follow button, like, collect and comment counts, and a slide-up comment panel with its
 * own text input. onCreate registers an activity-result launcher, initBinding builds
 * VideoDetailBinding by looking up every view, and initView wires listeners and the comment
 * adapter before asking the presenter to load the detail. The presenter answers through the
 * VideoDetailPlayView callbacks. bindDetail then requests the author's user card and the first
 * comment page, and later callbacks change the locally held VideoDetail and the comment adapter.
 * Busy flags such as isActionPending, isRepliesLoading and isCommentLikePending are set from
 * outside these methods and cleared in the matching callbacks. The player follows the fragment
 * lifecycle and the pager's visibility signal.
 */
package com.alvera.app.scaffold.ui.community.detail.video;

import app.log.AppLog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.common.user.UserEntity;
import com.alvera.app.scaffold.http.UserRepository;
import com.alvera.app.scaffold.ui.base.BaseBindingFragment;
import com.alvera.app.scaffold.ui.community.detail.CommunityCommentAdapter;
import com.alvera.app.scaffold.ui.community.detail.CommunityDetailAdapter;
import com.alvera.capp.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.flexbox.FlexboxLayout;

import app.download.FormatUtils;
import app.download.ImageUtils;
import app.download.ResourceUtils;

import java.util.ArrayList;

import app.binding.CommentListBinding;
import app.binding.VideoDetailBinding;

import app.base.MultiTypeAdapter;
import app.base.NavigationClickListener;

import mapper.ResultMapper;
import app.community.detail.ResultConsumer;
import app.community.detail.VideoDetailPlayPresenter;
import presenter.VideoDetailPlayView;

import app.community.model.CommentItem;
import model.VideoDetail;

import app.community.video.CommentActionHandler;
import app.community.video.CommunityItemClickListener;
import app.community.video.InputTextWatcher;
import app.community.video.LoadMoreScrollListener;
import app.community.video.VideoDetailClickListener;
import app.community.video.VideoPlayerListener;

import app.event.EventContentChange;
import app.callbacks.MultiplexCallback;
import app.detail.TitleClickListener;
import util.StringUtils;
import reactive.Call;
import observer.CallbackObserver;
import androidx.viewbinding.ViewBindings;

/**
 * The presenter drives this fragment through the VideoDetailPlayView callbacks below; every one of
 * them reads binding, so they assume initBinding has already run.
 */
public class VideoDetailPlayFragment extends BaseBindingFragment<VideoDetailBinding, VideoDetailPlayPresenter>
        implements VideoDetailPlayView {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Must be set before initView, which copies it to the presenter; it is also the key sent with
     * every EventContentChange posted from the like and collect results.
     */
    public String contentId;
    /**
     * Registered in onCreate because AndroidX accepts result registrations only while the fragment
     * is still being created, not once it is started.
     */
    public ActivityResultLauncher<Intent> resultLauncher;
    public CommunityDetailAdapter contentAdapter;
    public String videoUrl;
    /**
     * Must be assigned before initView, which attaches it to the player view and adds a listener
     * to it; onDestroy releases it.
     */
    public ExoPlayer player;
    public LinearLayoutManager layoutManager;
    /**
     * Cleared by onRepliesLoaded and onLoadError, so an error also lets another reply page be
     * requested.
     */
    public boolean isRepliesLoading = false;
    public int targetPosition = 0;
    /**
     * Cleared by onCollectResult, onLikeResult and onFollowChanged whether or not the request
     * succeeded, and reset in onCreate.
     */
    public boolean isActionPending = false;
    /**
     * Set by bindDetail; like, collect and comment callbacks then change its flags and counts
     * locally instead of reloading from the server.
     */
    public VideoDetail videoDetail;
    /**
     * Cleared by onCommentLiked on both success and failure.
     */
    public boolean isCommentLikePending = false;
    /**
     * Overwritten by each onCommentsLoaded with the flag the presenter reports for that page.
     */
    public boolean hasMore;
    /**
     * Guards hideCommentInput so repeated hide calls do nothing after the first.
     */
    public boolean isInputShown = false;
    /**
     * Reset to null whenever the input bar is hidden.
     */
    public String replyId;
    /**
     * Emptied after a comment is posted successfully.
     */
    public String commentDraft = "";
    public boolean isLandscape;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the flag each time the fragment is created, so no like, collect or follow request
        // counts as in flight at start.
        isActionPending = false;
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                (ActivityResultCallback) new MultiplexCallback(this, 7)
        );
    }

    /**
     * The null check lets a fragment destroyed before a player was supplied finish without a
     * crash.
     */
    @Override public final void onDestroy() {
        super.onDestroy();
        if(null != player){
            player.release();
        }
    }

    @Override public final void onPause() {
        super.onPause();
        player.pause();
    }

    @Override public final void onResume() {
        super.onResume();
        player.play();
    }

    /**
     * The pager reports page visibility through this call: the visible page plays, and a hidden
     * page pauses and also closes its comment input and comment panel, so neither is still open
     * when the user swipes back.
     */
    @Override public final void setMenuVisibility(boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);
        if(menuVisibile){
            player.play();
        }else{
            player.pause();
            // The pager hides a page before its views exist; there is nothing to close then.
            if (binding == null) return;
            hideCommentInput();
            toggleCommentPanel(false);
        }
    }

    @Override public final void createPresenter() {
        presenter = new VideoDetailPlayPresenter(activity, this);
    }

    /**
     * Each lookup first stores its ID in missingId and then searches, so a break out of the
     * labelled block leaves the ID that failed. For example, if comment_send is absent, missingId
     * holds R.id.comment_send and the exception message ends with that view's full resource name.
     */
    @Override public final void initBinding(LayoutInflater inflate, ViewGroup container) {
        View rootView = inflate.inflate(R.layout.fragment_video_detail_play, container, false);
        int missingId;
        lookup:
        {
            missingId = R.id.author_name;
            TextView authorName = (TextView) ViewBindings.findChildViewById(rootView, R.id.author_name);
            if (authorName == null) break lookup;
            missingId = R.id.avatar;
            ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, R.id.avatar);
            if (avatar == null) break lookup;
            missingId = R.id.back;
            ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, R.id.back);
            if (back == null) break lookup;
            missingId = R.id.bottom;
            // bottom only has to be present; it is not kept in the binding.
            if ((FlexboxLayout) ViewBindings.findChildViewById(rootView, R.id.bottom) == null) break lookup;
            missingId = R.id.bottom_layout;
            LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_layout);
            if (bottomLayout == null) break lookup;
            missingId = R.id.collect_count;
            TextView collectCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.collect_count);
            if (collectCount == null) break lookup;
            missingId = R.id.collect_icon;
            ImageView collectIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.collect_icon);
            if (collectIcon == null) break lookup;
            missingId = R.id.collect_layout;
            LinearLayout collectLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.collect_layout);
            if (collectLayout == null) break lookup;
            missingId = R.id.comment_count;
            TextView commentCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.comment_count);
            if (commentCount == null) break lookup;
            missingId = R.id.comment_cover;
            View commentCover = ViewBindings.findChildViewById(rootView, R.id.comment_cover);
            if (commentCover == null) break lookup;
            missingId = R.id.comment_entry;
            TextView commentEntry = (TextView) ViewBindings.findChildViewById(rootView, R.id.comment_entry);
            if (commentEntry == null) break lookup;
            missingId = R.id.comment_input;
            EditText commentInput = (EditText) ViewBindings.findChildViewById(rootView, R.id.comment_input);
            if (commentInput == null) break lookup;
            missingId = R.id.comment_input_layout;
            LinearLayout commentInputLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.comment_input_layout);
            if (commentInputLayout == null) break lookup;
            missingId = R.id.comment_layout;
            LinearLayout commentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.comment_layout);
            if (commentLayout == null) break lookup;
            missingId = R.id.comment_list;
            View commentListView = ViewBindings.findChildViewById(rootView, R.id.comment_list);
            if (commentListView == null) break lookup;

            // the comment list is an included layout with its own binding
            CommentListBinding commentList = null;
            // The included comment list is resolved inside commentListView, so IDs such as avatar
            // and comment_entry find the list's own views. A failure here throws at once with
            // missingListId instead of breaking the outer block.
            int missingListId;
            listLookup:
            {
                missingListId = R.id.avatar;
                ImageView listAvatar = (ImageView) ViewBindings.findChildViewById(commentListView, R.id.avatar);
                if (listAvatar == null) break listLookup;
                missingListId = R.id.close;
                ImageView listClose = (ImageView) ViewBindings.findChildViewById(commentListView, R.id.close);
                if (listClose == null) break listLookup;
                missingListId = R.id.comment_entry;
                TextView listCommentEntry = (TextView) ViewBindings.findChildViewById(commentListView, R.id.comment_entry);
                if (listCommentEntry == null) break listLookup;
                missingListId = R.id.content;
                ConstraintLayout listContent = (ConstraintLayout) ViewBindings.findChildViewById(commentListView, R.id.content);
                if (listContent == null) break listLookup;
                missingListId = R.id.cover;
                View listCover = ViewBindings.findChildViewById(commentListView, R.id.cover);
                if (listCover == null) break listLookup;
                // The included root is itself the panel, so it is passed twice: once as the
                // binding root and again as a view field.
                ConstraintLayout listPanel = (ConstraintLayout) commentListView;
                missingListId = R.id.recycler_view;
                RecyclerView listRecyclerView = (RecyclerView) ViewBindings.findChildViewById(commentListView, R.id.recycler_view);
                if (listRecyclerView == null) break listLookup;
                commentList = new CommentListBinding(listPanel, listAvatar, listClose,
                        listCommentEntry, listContent, listCover, listPanel,
                        listRecyclerView);
            }
            if (commentList == null) {
                String resourceName = commentListView.getResources().getResourceName(missingListId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }

            missingId = R.id.comment_send;
            FrameLayout commentSend = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.comment_send);
            if (commentSend == null) break lookup;
            missingId = R.id.comment_send_progress;
            ProgressBar commentSendProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.comment_send_progress);
            if (commentSendProgress == null) break lookup;
            missingId = R.id.comment_send_text;
            TextView commentSendText = (TextView) ViewBindings.findChildViewById(rootView, R.id.comment_send_text);
            if (commentSendText == null) break lookup;
            missingId = R.id.content_desc;
            TextView contentDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.content_desc);
            if (contentDesc == null) break lookup;
            missingId = R.id.follow_button;
            TextView followButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.follow_button);
            if (followButton == null) break lookup;
            missingId = R.id.full_screen;
            ImageView fullScreen = (ImageView) ViewBindings.findChildViewById(rootView, R.id.full_screen);
            if (fullScreen == null) break lookup;
            // The root view is likewise passed twice to VideoDetailBinding, as its root and as
            // rootLayout.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            missingId = R.id.like_count;
            TextView likeCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.like_count);
            if (likeCount == null) break lookup;
            missingId = R.id.like_icon;
            ImageView likeIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.like_icon);
            if (likeIcon == null) break lookup;
            missingId = R.id.like_layout;
            LinearLayout likeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.like_layout);
            if (likeLayout == null) break lookup;
            missingId = R.id.play;
            ImageView play = (ImageView) ViewBindings.findChildViewById(rootView, R.id.play);
            if (play == null) break lookup;
            missingId = R.id.play_loading;
            ProgressBar playLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.play_loading);
            if (playLoading == null) break lookup;
            missingId = R.id.player;
            StyledPlayerView playerView = (StyledPlayerView) ViewBindings.findChildViewById(rootView, R.id.player);
            if (playerView == null) break lookup;
            missingId = R.id.progress;
            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress);
            if (progress == null) break lookup;
            missingId = R.id.ranking_entry;
            LinearLayout rankingEntry = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ranking_entry);
            if (rankingEntry == null) break lookup;
            missingId = R.id.share;
            ImageView share = (ImageView) ViewBindings.findChildViewById(rootView, R.id.share);
            if (share == null) break lookup;
            missingId = R.id.top_layout;
            FlexboxLayout topLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, R.id.top_layout);
            if (topLayout == null) break lookup;
            missingId = R.id.user_layout;
            LinearLayout userLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.user_layout);
            if (userLayout == null) break lookup;
            binding = new VideoDetailBinding(rootLayout, authorName, avatar, back,
                    bottomLayout, collectCount, collectIcon, collectLayout, commentCount,
                    commentCover, commentEntry, commentInput, commentInputLayout, commentLayout,
                    commentList, commentSend, commentSendProgress, commentSendText, contentDesc,
                    followButton, fullScreen, rootLayout, likeCount, likeIcon,
                    likeLayout, play, playLoading, playerView, progress,
                    rankingEntry, share, topLayout, userLayout);
            // Returning here skips the exception below, which only a break out of lookup can
            // reach.
            return;
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Wiring order matters: the adapter and layout manager are attached before loadDetail, because
     * the detail callback goes on to load comments, and onCommentsLoaded writes into
     * contentAdapter.
     */
    @Override public final void initView(View rootView) {
        binding.player.setKeepScreenOn(true);
        binding.player.setPlayer(player);
        // The loading spinner starts visible; VideoPlayerListener, added on the next line,
        // receives the player's events.
        binding.playLoading.setVisibility(View.VISIBLE);
        player.addListener(new VideoPlayerListener(this));
        binding.player.setOnClickListener(new VideoDetailClickListener(this, 0));
        binding.play.setOnClickListener(new VideoDetailClickListener(this, 1));
        binding.fullScreen.setOnClickListener(new VideoDetailClickListener(this, 3));
        binding.commentEntry.setOnClickListener(new VideoDetailClickListener(this, 4));
        binding.bottomLayout.setOnClickListener(new NavigationClickListener(2));
        binding.topLayout.setOnClickListener(new NavigationClickListener(3));
        binding.back.setOnClickListener(new VideoDetailClickListener(this, 5));
        binding.share.setOnClickListener(new VideoDetailClickListener(this, 6));
        // Top padding equal to the status bar height keeps the header below the status bar.
        binding.rootLayout.setPadding(0, FormatUtils.getStatusBarHeight(App.instance),
                0, 0);
        binding.commentInput.addTextChangedListener(new InputTextWatcher(this));
        binding.commentSend.setOnClickListener(new VideoDetailClickListener(this, 2));
        binding.commentList.recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        // CommentActionHandler gives the adapter's items a way to call back into this fragment.
        contentAdapter = new CommunityDetailAdapter(new CommentActionHandler(this));
        this.layoutManager = new LinearLayoutManager(activity);
        binding.commentList.recyclerView.setLayoutManager(this.layoutManager);
        binding.commentList.recyclerView.setAdapter(contentAdapter);
        // The presenter needs the ID before loadDetail runs.
        presenter.contentId = contentId;
        presenter.loadDetail();
    }

    /**
     * While a comment is being sent, the send label is swapped for a spinner and the button is
     * disabled; onCommentAdded and onCommentFailed both call this with true to restore it.
     */
    public final void setSendEnabled(boolean enabled) {
        if (enabled) {
            binding.commentSendText.setVisibility(View.VISIBLE);
            binding.commentSendProgress.setVisibility(View.GONE);
            binding.commentSend.setEnabled(true);
        } else {
            binding.commentSendText.setVisibility(View.GONE);
            binding.commentSendProgress.setVisibility(View.VISIBLE);
            binding.commentSend.setEnabled(false);
        }
    }

    /**
     * A null replyTo keeps whatever hint the input already has.
     */
    public final void showCommentInput(String replyTo) {
        // Shows the input bar and focuses it before asking for the keyboard, so typed text goes to
        // the comment field.
        binding.commentInputLayout.setVisibility(View.VISIBLE);
        binding.commentInput.requestFocus();
        if (null != replyTo) {
            binding.commentInput.setHint(replyTo);
        }
        Window window = activity.getWindow();
        View decorView = activity.getWindow().getDecorView();
        // WindowInsetsControllerCompat asks the system to show the soft keyboard for this window.
        new WindowInsetsControllerCompat(window, decorView).show(WindowInsetsCompat.Type.ime());//弹出
        this.isInputShown = true;
        // The cover sits behind the input bar; tapping it closes the input and the keyboard
        // together.
        binding.commentCover.setVisibility(View.VISIBLE);
        binding.commentCover.setOnClickListener(view -> {
            this.hideCommentInput();
        });
    }

    /**
     * Returns early when the input is already hidden, which lets setMenuVisibility and
     * onCommentAdded call it without checking the state first.
     */
    public final void hideCommentInput() {
        if (!this.isInputShown) {
            return;
        }
        // Clearing replyId on every hide makes the next opening of the input start without the
        // previous reply target.
        this.replyId = null;
        binding.commentInput.clearFocus();
        binding.commentInputLayout.setVisibility(View.GONE);
        Window window = activity.getWindow();
        View decorView = activity.getWindow().getDecorView();
        new WindowInsetsControllerCompat(window, decorView).hide(WindowInsetsCompat.Type.ime());//隐藏
        this.isInputShown = false;
        binding.commentCover.setVisibility(View.GONE);
    }

    /**
     * Showing makes the panel visible and slides its content to translationY 0. Hiding slides the
     * content down by the video_comment_list_height dimension and only sets the panel to GONE once
     * the animation ends, so the slide-out can be seen. The click listeners are set again on each
     * show.
     */
    public final void toggleCommentPanel(boolean show) {
        if (show) {
            binding.commentList.panelLayout.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(binding.commentList.content
                    , "translationY", 0).start();
            binding.commentList.cover.setVisibility(View.VISIBLE);
            binding.commentList.cover.setOnClickListener((v) -> {
                toggleCommentPanel(false);
            });
            binding.commentList.close.setOnClickListener(new VideoDetailClickListener(this, 8));
            binding.commentList.content.setOnClickListener(new NavigationClickListener(4));
            binding.commentList.commentEntry.setOnClickListener(new VideoDetailClickListener(this, 9));
        } else {
            // The target offset is the panel's own height, so the content ends fully below its
            // starting position.
            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.commentList.content,
                    "translationY", ResourceUtils.resolveDimension(
                            R.dimen.video_comment_list_height));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override public final void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    binding.commentList.panelLayout.setVisibility(View.GONE);
                }
            });
            animator.start();
        }
    }

    /**
     * Stores the detail first, because refreshInteractionState and the later count updates read
     * this.videoDetail.
     */
    @Override public final void bindDetail(VideoDetail detail) {
        this.videoDetail = detail;
        // On the viewer's own video the follow button is hidden and no user card is requested;
        // otherwise the author's card is fetched, and its result reaches the presenter through
        // ResultConsumer and its error through ResultMapper.
        if (StringUtils.isEqual(detail.authorId,
                App.instance.getUserInfo().getObsUserId())) {
            binding.followButton.setVisibility(View.GONE);
        } else {
            binding.followButton.setVisibility(View.VISIBLE);
            VideoDetailPlayPresenter detailPresenter = presenter;
            UserRepository userRepository = detailPresenter.userRepository;
            String authorId = detail.authorId;
            Call userCard = userRepository.getUserCard(authorId);
            ResultConsumer onResult = new ResultConsumer(detailPresenter, authorId, 5);
            ResultMapper onError = new ResultMapper(10, detailPresenter);
            CallbackObserver observer = new CallbackObserver<>(onResult, onError);
            userCard.subscribe(observer);
            // Adding the observer to the presenter's disposer lets the presenter dispose of the
            // pending request.
            detailPresenter.disposer.add(observer);
        }
        this.refreshInteractionState();
        binding.commentCount.setText(String.valueOf(detail.commentCount));
        ImageUtils.loadBorderedImage(binding.avatar, detail.avatarUrl);
        ImageUtils.loadBorderedImage(binding.commentList.avatar, detail.avatarUrl);
        binding.authorName.setText(detail.authorName);
        binding.contentDesc.setText(detail.info.description);
        binding.authorName.setOnClickListener(new CommunityItemClickListener(detail, 0));
        binding.avatar.setOnClickListener(new CommunityItemClickListener(detail, 1));
        binding.likeLayout.setOnClickListener(new VideoDetailClickListener(this, 11));
        binding.collectLayout.setOnClickListener(new VideoDetailClickListener(this, 12));
        binding.commentLayout.setOnClickListener(new VideoDetailClickListener(this, 14));
        // The ranking entry appears only for videos with a challengeId, and only then gets a click
        // listener.
        if (detail.challengeId != null) {
            binding.rankingEntry.setVisibility(View.VISIBLE);
            binding.rankingEntry.setOnClickListener(new CommunityItemClickListener(detail, 2));
        } else {
            binding.rankingEntry.setVisibility(View.GONE);
        }
        // A null cursor with refresh true asks for the first page, which onCommentsLoaded uses to
        // replace the whole list.
        presenter.loadComments(null, true);
    }

    /**
     * Precondition: bindDetail has run, so videoDetail is not null.
     */
    public final void refreshInteractionState() {
        // Each icon is chosen from the current flag, and the counts below go through
        // FormatUtils.formatCount, so this can be called again after any local toggle.
        if (this.videoDetail.collected) {
            binding.collectIcon.setImageDrawable(ResourceUtils.resolveDrawable(R.drawable.ic_collected));
        } else {
            binding.collectIcon.setImageDrawable(ResourceUtils.resolveDrawable(R.drawable.ic_collect));
        }
        if (this.videoDetail.liked) {
            binding.likeIcon.setImageDrawable(ResourceUtils.resolveDrawable(R.drawable.ic_like_selected));
        } else {
            binding.likeIcon.setImageDrawable(ResourceUtils.resolveDrawable(R.drawable.ic_like_white));
        }
        binding.collectCount.setText(FormatUtils.formatCount(videoDetail.collectCount));
        binding.likeCount.setText(FormatUtils.formatCount(videoDetail.likeCount));
    }

    @Override public final void onPlaceholderShown() {

    }

    @Override public final void onCommentsEmpty() {

    }

    /**
     * A refresh replaces the list. A later page is appended, and only the new range is notified.
     * Example: 20 items held and 10 arriving gives start 20 and count 10. The local index 20 is
     * turned by findPosition into the position passed to notifyItemRangeInserted.
     */
    @Override public final void onCommentsLoaded(ArrayList comments, boolean hasMore, boolean isRefresh) {
        if(isRefresh){
            contentAdapter.commentAdapter.setComments(comments);
        }else{
            CommunityCommentAdapter commentAdapter = contentAdapter.commentAdapter;
            ArrayList items = commentAdapter.items;
            int start = items.size();
            items.addAll(comments);
            int count = comments.size();
            MultiTypeAdapter adapter = commentAdapter.adapter;
            adapter.notifyItemRangeInserted(adapter.findPosition(commentAdapter, start), count);
        }
        // Stored for the next scroll-triggered load.
        this.hasMore = hasMore;
    }

    /**
     * The parent is expanded before its replies are inserted. Clearing isRepliesLoading lets the next
     * reply page load.
     */
    @Override public final void onRepliesLoaded(ArrayList comments, String parentId, boolean hasMore) {
        // Expanding before inserting puts the replies under a parent that is already open.
        contentAdapter.commentAdapter.setExpanded(parentId, true);
        contentAdapter.commentAdapter.insertReplies(comments, parentId, hasMore);
        this.isRepliesLoading = false;
    }

    /**
     * Shows an error toast and clears isRepliesLoading so a failed reply load does not block the
     * next attempt.
     */
    @Override public final void onLoadError() {
        showToast(getString(R.string.capp_f781af373));
        this.isRepliesLoading = false;
    }

    /**
     * On success the collected flag flips and the count moves by one in the same direction: false
     * with 7 becomes true with 8, and true with 8 becomes false with 7. A change event is posted
     * and the icons are refreshed; a failure only shows a toast.
     */
    @Override public final void onCollectResult(boolean success) {
        if (success) {
            this.videoDetail.collected = !this.videoDetail.collected;
            if (this.videoDetail.collected) {
                this.videoDetail.collectCount += 1; }
            else {
                this.videoDetail.collectCount -= 1;
            }
            // The event carries the content ID and the new collected state, with null as its third
            // value.
            AppLog.post(new EventContentChange(this.contentId, this.videoDetail.collected, null))
                   ;
            this.refreshInteractionState();
        } else {
            showToast(getString(R.string.capp_d92c1251b));
        }
        this.isActionPending = false;
    }

    /**
     * Works like onCollectResult, but the posted event carries null for both states, so it does
     * not say whether the video is now liked.
     */
    @Override public final void onLikeResult(boolean success) {
        if (success) {
            this.videoDetail.liked = !this.videoDetail.liked;
            if (this.videoDetail.liked) {
                this.videoDetail.likeCount += 1; }
            else {
                this.videoDetail.likeCount -= 1; }
            AppLog.post(new EventContentChange(this.contentId, null, null))
            ;
            this.refreshInteractionState();
        } else {
            showToast(getString(R.string.capp_edfa268d4));
        }
        this.isActionPending = false;
    }

    /**
     * After a successful follow or unfollow, the author's user card is fetched again so the follow
     * state comes from the server. It uses the same result code 5 as bindDetail.
     */
    @Override public final void onFollowChanged(String followId, boolean success) {
        // Cleared before the success check, so a failed follow also frees the next action.
        this.isActionPending = false;
        if (success) {
            VideoDetailPlayPresenter detailPresenter = presenter;
            Call userCard = detailPresenter.userRepository.getUserCard(followId);
            ResultConsumer onResult = new ResultConsumer(detailPresenter, followId, 5);
            ResultMapper onError = new ResultMapper(10, detailPresenter);
            CallbackObserver observer = new CallbackObserver<>(onResult, onError);
            userCard.subscribe(observer);
            detailPresenter.disposer.add(observer);
        }
    }

    /**
     * Only a successful result flips the reply's like state in the adapter; a failure shows a
     * toast and leaves the state as it was.
     */
    @Override public final void onCommentLiked(String replyId, boolean success) {
        this.isCommentLikePending = false;
        if (success) {
            contentAdapter.commentAdapter.toggleLike(replyId);
        } else {
            showToast(getString(R.string.capp_edfa268d4));
        }
    }

    /**
     * A reply goes under the comment named by replyId; a top-level comment goes to index 0 and is
     * notified at the position findPosition gives for that index. In both cases the draft and
     * field are cleared, the input closes and the count goes up by one, for example 12 to 13.
     */
    @Override public final void onCommentAdded(CommentItem item, String replyId) {
        setSendEnabled(true);
        if(item.isReply){
            item.hidden = item.isReply = Boolean.TRUE;
            contentAdapter.commentAdapter.insertReply(item,replyId);
        }else{
            CommunityCommentAdapter commentAdapter = contentAdapter.commentAdapter;
            commentAdapter.items.add(0, item);
            MultiTypeAdapter adapter = commentAdapter.adapter;
            adapter.notifyItemInserted(adapter.findPosition(commentAdapter, 0));
        }
        this.commentDraft = "";
        binding.commentInput.setText("");
        this.hideCommentInput();
        videoDetail.commentCount += 1;
        binding.commentCount.setText(FormatUtils.formatCount(videoDetail.commentCount));
    }

    /**
     * Restores the send button so the same text can be sent again; the draft is left in the field.
     */
    @Override public final void onCommentFailed() {
        setSendEnabled(true);
        showToast(ResourceUtils.resolveString(R.string.capp_ee91bd6a3));
    }

    /**
     * Removes the comment from the adapter, then lowers the count by exactly one and shows the new
     * formatted value.
     */
    @Override public final void onCommentDeleted(String deleteId) {
        contentAdapter.commentAdapter.removeComment(deleteId);
        videoDetail.commentCount -= 1;
        binding.commentCount.setText( FormatUtils.formatCount(videoDetail.commentCount));
    }

    /**
     * FOLLOWING and FRIENDS share the white-bordered background with different labels; any other
     * status, null included, gets the rounded blue background and the remaining label. The click
     * listener is set again with followId on every update.
     */
    @Override public final void updateFollowButton(String followId, UserEntity.FollowStatus status) {
        binding.followButton.setBackground(ResourceUtils.resolveDrawable(R.drawable.bg_border_white));
        if (status == UserEntity.FollowStatus.FOLLOWING) {
            binding.followButton.setText(ResourceUtils.resolveString(R.string.capp_e4323369e)
            );
        } else if (status == UserEntity.FollowStatus.FRIENDS) {
            binding.followButton.setText(ResourceUtils.resolveString(R.string.capp_b4f9b95eb)
            );
        } else {
            binding.followButton.setBackground(ResourceUtils.resolveDrawable(R.drawable.bg_round_c_blue)
            );
            binding.followButton.setText(ResourceUtils.resolveString(R.string.capp_4834ef661));
        }
        binding.followButton.setOnClickListener(
                new TitleClickListener(2, this, followId));
    }

}
