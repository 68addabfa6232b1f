/*
 * Shows one community post as a sectioned list (top info, content items, bottom info, comments),
 * with a bottom bar for like, collect and comment, a jump list built from the content items, and a
 * comment box that raises the soft keyboard. launch passes the content id in the intent, and
 * initContent reads the extras, wires views and listeners, then asks the presenter to loadDetail.
 * The presenter answers through bindDetail, which fills the sections, rebuilds the jump list and
 * starts the comment load; comment, reply, like and collect results come back through the on…
 * callbacks. Boolean flags such as commentLikePending, repliesLoading and requestPending are set
 * when a request starts and cleared in its result callbacks, so overlapping requests are not sent.
 * commentInputVisible links the input box, the keyboard and the bottom bar's slide animation.
 */
package com.alvera.app.scaffold.ui.community.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import androidx.core.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.alvera.app.scaffold.utils.CommonUtils;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BasePresenter;
import app.base.BasePresenterActivity;
import app.base.MultiTypeAdapter;
import app.base.NavigationClickListener;

import app.log.AppLog;

import callback.LoadCallback;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.common.user.UserEntity;
import com.alvera.app.scaffold.http.CommentRepository;
import com.alvera.app.scaffold.ui.SplashScreenActivity;
import com.alvera.app.scaffold.ui.me.profile.ProfileActivity;
import com.alvera.app.scaffold.view.ActionSheet;
import com.alvera.app.scaffold.view.EnhancedRecyclerView;
import com.alvera.app.scaffold.view.share.ShareActivity;
import com.alvera.capp.R;

import app.community.detail.ClickHandler;
import app.community.detail.CommentTextWatcher;
import app.community.detail.CommunityDetailCallbacks;
import community.CommunityDetailPresenter;
import community.CommunityDetailView;
import app.community.detail.CommunityInsetsListener;
import app.community.detail.CommunityScrollListener;
import app.community.detail.DetailActionListener;
import community.ErrorCallback;
import app.community.detail.BottomBarToggleRunnable;

import app.AppConfig;

import app.detail.DetailAdapter;
import app.detail.DetailItem;

import app.community.model.CommentItem;
import app.dialog.ShowSheetTask;

import app.event.EventContentChange;
import app.event.EventBlockUser;
import app.event.EventLogin;

import java.util.ArrayList;
import java.util.List;

import model.BottomInfo;
import model.ProjectInfo;
import model.VideoDetail;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.download.FormatUtils;
import app.download.ImageUtils;
import app.download.ResourceUtils;

import observer.CallbackObserver;
import reactive.Call;
import util.StringUtils;

public class CommunityDetailActivity extends BasePresenterActivity implements CommunityDetailView {

    /**
     * Registered in onCreate, because activity result launchers must be registered before the
     * activity is started. Its results go to a CommunityDetailCallbacks instance.
     */
    public ActivityResultLauncher<Intent> resultLauncher;
    /**
     * 数据，文章内容
     */
    public String contentId;
    /**
     * Null until the first bindDetail. bindDetail reads that null to tell the first bind from a
     * refresh, and refreshActionButtons reads the like and collect counts from it.
     */
    public VideoDetail detail;

    /**
     * Index 0, used as the insert slot for a new top-level comment and as the argument
     * showCommentInput passes to BottomBarToggleRunnable (hideCommentInput passes 1).
     */
    public static final int DEFAULT_INDEX = 0;

    public CommunityDetailSectionAdapter adapter;
    public EnhancedRecyclerView contentView;
    public LinearLayoutManager layoutManager;
    public ImageView likeIcon;
    public TextView likeCount;
    public ImageView collectIcon;
    public TextView collectCount;
    /**
     * Number of content items from the latest bind; openCommentInput scrolls to itemCount + 1, so
     * 5 items scroll to position 6.
     */
    public int itemCount;
    /**
     * Distinct badge values that already have a header view in the jump list, so each floor header
     * is added once per bind.
     */
    public final ArrayList floorNumbers = new ArrayList<>(); //楼层
    /**
     * Only item text views are added here, not floor headers, so an entry's index matches the
     * position given to addNavItem.
     */
    public final ArrayList navTextViews = new ArrayList<>(); //导航
    public LinearLayout navigationContent;
    /**
     * Set by onReplyClick to the comment being answered and cleared to null by hideCommentInput.
     */
    public String replyToId;
    /**
     * Read from the "obsParentId" extra; when present it is fetched in place of commentId in
     * bindDetail's targeted load.
     */
    public String parentId;
    public EditText commentInput;
    public LinearLayout commentLayout;
    public String draft = "";
    public boolean collected;
    public boolean liked;
    public int targetPosition; // 目的地位置
    /**
     * Read from the "obsCommentId" extra. When non-null, bindDetail fetches that comment with the
     * first page, and onCommentsLoaded scrolls to it once.
     */
    public String commentId;
    public boolean openCommentInput;
    /**
     * True from showCommentInput until hideCommentInput. hideCommentInput does nothing while it is
     * false, and the scroll listener only slides the bottom bar while it is false.
     */
    public boolean commentInputVisible = false;
    public ViewGroup bottomLayout;
    public boolean hasMore = false;
    /**
     * Reset in onCreate and set after the first targeted scroll, so that scroll happens only once.
     */
    public boolean initialLoaded = false;
    public boolean commentLikePending = false; // 用于防抖
    public boolean repliesLoading = false;
    public ConstraintLayout navigationLayout;
    /**
     * Cleared by onCollectResult and onLikeResult after either a success or a failure.
     */
    public boolean requestPending = false;

    /**
     * The comment list's actions; its option sheet reaches this page through activity.
     */
    public abstract class CommentActionListener implements CommunityCommentAdapter.CommentActionListener {
        public final CommunityDetailActivity activity = CommunityDetailActivity.this;
    }

    /**
     * Sets navigationLayout to GONE only in onAnimationEnd, so the layout stays visible while its
     * hide animation runs. It is static and holds the activity as an explicit field.
     */
    public static final class NavigationHideListener extends AnimatorListenerAdapter {
        public final CommunityDetailActivity activity;

        public NavigationHideListener(CommunityDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            activity.navigationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the content id and the comment flag go into the intent, so an activity opened this way
     * has a null commentId and parentId.
     */
    public static void launch(
            Context context,
            String contentId,
            boolean isComment
    ) {

        Intent intent = new Intent(context, CommunityDetailActivity.class);
        intent.putExtra("obsContentId", contentId);
        intent.putExtra("isComment", isComment);

        // When started from the splash screen, TaskStackBuilder builds the declared parent stack
        // first, so Back leads to the parent screen instead of leaving the app.
        if (context instanceof SplashScreenActivity) {
            TaskStackBuilder.create(context).addNextIntentWithParentStack(intent).startActivities();
        } else {
            context.startActivity(intent);
        }

    }

    @Override
    public final BasePresenter createPresenter() {
        // The activity is passed in both arguments. Code below casts presenter to
        // CommunityDetailPresenter, so the presenter must be of this type.
        return new CommunityDetailPresenter(this, this);
    }

    /**
     * Reads the extras, checks the content id, wires the list, the jump list, the comment listener
     * and the input, then starts the first load. Each result arrives in bindDetail or
     * onRefreshFailed.
     */
    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_detail);
        commentId = this.getIntent().getStringExtra("obsCommentId");
        parentId = this.getIntent().getStringExtra("obsParentId");
        contentId = this.getIntent().getStringExtra("obsContentId");
        openCommentInput = this.getIntent().getBooleanExtra("isComment", false);
        ((CommunityDetailPresenter) presenter).contentId = contentId;

        // A missing content id ends the activity before any view is wired. The return keeps the
        // rest of setup from running on a finishing activity.
        if (((CommunityDetailPresenter) presenter).contentId == null) {
            Toast.makeText(this, "obsDesignId is null", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        this.setTitle(R.string.capp_c7f096046);
        this.commentLayout = findViewById(R.id.community_detail_comment_layout);
        this.commentInput = findViewById(R.id.community_detail_comment_input);
        this.bottomLayout = findViewById(R.id.community_detail_bottom_layout);
        this.contentView = findViewById(R.id.design_detail_content);
        this.layoutManager = new LinearLayoutManager(this);
        this.layoutManager.setSmoothScrollbarEnabled(true);
        this.contentView.setLayoutManager(this.layoutManager);
        this.adapter = new CommunityDetailSectionAdapter();
        this.contentView.setAdapter(this.adapter);
        // The same callbacks class also serves the bottom section's clicks and the result
        // launcher.
        this.contentView.setOnRefreshListener(new CommunityDetailCallbacks(this));
        this.contentView.addScrollListener(new CommunityScrollListener(this));
        navigationLayout = findViewById(R.id.design_detail_navigation_layout);
        // The jump list starts hidden; NavigationHideListener hides it again after its animation.
        navigationLayout.setVisibility(View.GONE);
        navigationContent = findViewById(R.id.design_detail_navigation_content);
        // Each DetailActionListener gets the activity and an int code that picks its action. This
        // file passes codes 0 to 9.
        navigationContent.setOnClickListener(new NavigationClickListener(1));
        findViewById(R.id.design_detail_navigation).setOnClickListener(new DetailActionListener(this, 0));
        navigationLayout.setOnClickListener(new DetailActionListener(this, 1));
        this.adapter.bottomSection.clickListener = new CommunityDetailCallbacks(this);
        // Anonymous listener for the comment section. Every handler finds comments by id through
        // findComment, which returns the adapter position and the item as a Pair.
        this.adapter.commentSection.listener = new CommentActionListener() {
            @Override
            public void onReplyClick(String commentId) {
                // Scrolls the comment to 200 dp below the top so it stays visible above the input.
                // It stores the comment's id as the reply target and builds the hint from a string
                // resource plus the author's name.
                Pair<Integer, CommentItem> found = adapter.commentSection.findComment(commentId);
                targetPosition = found.first;
                layoutManager.scrollToPositionWithOffset(targetPosition, FormatUtils.dpToPx(200));
                replyToId = found.second.id;
                showCommentInput(getString(R.string.capp_c8e7869a5) + " " + found.second.userName);
            }

            @Override
            public void onLikeClick(String commentId) {
                // commentLikePending stays true until onCommentLiked clears it, so repeat taps while
                // that request is open are ignored.
                if (commentLikePending) return;
                ((CommunityDetailPresenter) presenter).likeComment(commentId);
                commentLikePending = true;
            }

            @Override
            public void onMoreClick(String commentId) {
                // A comment that is no longer in the list returns here without showing a sheet.
                Pair<Integer, CommentItem> found = adapter.commentSection.findComment(commentId);
                if (found == null) return;
                CommentItem comment = found.second;
                // The titles list varies: replies lack the first entry, and only
                // deletable ones get the delete entry. So the index of each later entry shifts
                // with the comment's state. The last entry is always added.
                ArrayList<String> options = new ArrayList<>();

                if (!comment.isReply) {
                    options.add(getString(R.string.capp_9de685f82));
                }

                if (comment.liked) {
                    options.add(getString(R.string.capp_ccbb850e0));
                } else {
                    options.add(getString(R.string.capp_713c2827c));
                }
                if (comment.deletable) {

                    options.add(getString(R.string.capp_0d8933888));
                }
                options.add(getString(R.string.capp_b6246172a));

                FragmentManager fragmentManager = getSupportFragmentManager();

                String[] titles = options.toArray(new String[0]);
                // The listener gets the comment id so the option index the sheet returns can be
                // applied to that comment.
                CommentOptionListener optionListener = new CommentOptionListener(this, commentId);
                // A null cancel title is passed, and a touch outside the sheet dismisses it.
                Bundle bundle = CommonUtils.bundleOf("cancel_button_title", null);
                bundle.putStringArray("other_button_titles", titles);
                bundle.putBoolean("cancelable_ontouchoutside", true);
                // The bundle becomes the fragment's arguments, and the option listener is set
                // directly on the new instance.
                ActionSheet sheet = (ActionSheet) Fragment.instantiate(CommunityDetailActivity.this,
                        ActionSheet.class.getName(), bundle);
                sheet.listener = optionListener;

                // A new sheet is built on every tap. It is shown only when its dismissed flag is
                // set and the state is not saved. The flag is cleared before the deferred show.
                if (!sheet.dismissed || fragmentManager.isStateSaved()) {
                    return;
                }
                sheet.dismissed = false;

                // The no-argument Handler binds to the calling thread's looper, here the main
                // thread, so the sheet is shown on a later pass of the message loop.
                Handler handler = new Handler();
                handler.post(new ShowSheetTask(sheet, 1, fragmentManager, "actionSheet"));

            }

            @Override
            public void onUserClick(String commentId) {
                Pair<Integer, CommentItem> found = adapter.commentSection.findComment(commentId);

                // Opens the profile of the comment's author, using the user id stored on the
                // comment item.
                ProfileActivity.start(CommunityDetailActivity.this, found.second.userId);
            }

            @Override
            public void onRepliesToggle(String commentId, boolean expanded) {
                // repliesLoading blocks overlapping toggles. The loading branch leaves it set until
                // onRepliesLoaded or onLoadError clears it. The collapsing branch finishes
                // synchronously and clears it here.
                if (repliesLoading) return;
                repliesLoading = true;
                // expanded is the thread's current state. A collapsed thread loads its replies
                // from the start (null cursor), and an expanded one drops its replies at once.
                if (!expanded) {
                    ((CommunityDetailPresenter) presenter).loadReplies(null, commentId);
                } else {
                    adapter.commentSection.removeRepliesOf(commentId);
                    adapter.commentSection.setExpanded(commentId, false);
                    repliesLoading = false;
                }
            }

            @Override
            public void onMoreRepliesClick(String lastReplyId, String commentId) {
                ((CommunityDetailPresenter) presenter).loadReplies(lastReplyId, commentId);
            }
        };

        commentInput.addTextChangedListener(new CommentTextWatcher(this));
        // Code 9 is the send button. resetCommentSend restores the button once the send succeeds
        // or fails.
        findViewById(R.id.community_detail_comment_send).setOnClickListener(new DetailActionListener(this, 9));

        View v = getWindow().getDecorView();
        CommunityInsetsListener insetsListener = new CommunityInsetsListener(this);
        // Attach the IME insets animation callback to the decor view
        ViewCompat.setWindowInsetsAnimationCallback(v, insetsListener);
        // The cover shown behind the open input takes code 2.
        findViewById(R.id.community_detail_cover).setOnClickListener(new DetailActionListener(this, 2));
        if (contentView != null) {
            // Shows the refresh indicator before loading. bindDetail or onRefreshFailed turns it
            // off.
            contentView.setRefreshing(true);
            ((CommunityDetailPresenter) presenter).loadDetail();
        }
    }

    /**
     * Marks position 0 in blue bold and all others in the normal style. The text view is stored
     * and the click handler gets the position, so a tap can find its entry.
     */
    public final void addNavItem(View view, int position, String title) {
        TextView t = view.findViewById(R.id.item_nav_text);

        if (position == 0) {
            t.setTextColor(getResources().getColor(R.color.c_blue));
            t.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            t.setTextColor(getResources().getColor(R.color.N1));
            t.setTypeface(Typeface.DEFAULT);
        }
        t.setText(title);
        navTextViews.add(t);
        view.setOnClickListener(new ClickHandler(position, 0, this));
    }

    /**
     * Brings back the send label, hides the progress view and re-enables the button. Both
     * onCommentAdded and onCommentFailed call it.
     */
    public final void resetCommentSend() {
        findViewById(R.id.community_detail_comment_send_text).setVisibility(View.VISIBLE);
        findViewById(R.id.community_detail_comment_send_progress).setVisibility(View.GONE);
        findViewById(R.id.community_detail_comment_send).setEnabled(true);
    }

    /**
     * Uses the icon and count views assigned in bindDetail, so it must not run before the first
     * bind. Counts come from detail, and icons from the liked and collected flags.
     */
    public final void refreshActionButtons() {
        if (collected) {
            collectIcon.setImageDrawable(ResourceUtils.resolveDrawable(R.drawable.ic_collected));
        } else {
            collectIcon.setImageDrawable(ResourceUtils.resolveDrawable(R.drawable.ic_collect_n1));
        }
        if (liked) {
            likeIcon.setImageDrawable(ResourceUtils.resolveDrawable(R.drawable.ic_like_selected));
        } else {
            likeIcon.setImageDrawable(ResourceUtils.resolveDrawable(R.drawable.ic_like_n1));
        }

        collectCount.setText(FormatUtils.formatCount(detail.collectCount));
        likeCount.setText(FormatUtils.formatCount(detail.likeCount));
    }

    /**
     * A null hint keeps the input's current hint. The cover is shown, and the bottom-bar toggle is
     * posted 500 ms later so the keyboard can start appearing first.
     */
    public final void showCommentInput(String hint) {
        commentLayout.setVisibility(View.VISIBLE);
        commentInput.requestFocus();

        if (hint != null) {
            commentInput.setHint(hint);
        }
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        // Show the soft keyboard
        new WindowInsetsControllerCompat(window, decorView).show(WindowInsetsCompat.Type.ime());
        commentInputVisible = true;
        findViewById(R.id.community_detail_cover).setVisibility(View.VISIBLE);

        bottomLayout.postDelayed(new BottomBarToggleRunnable(this, DEFAULT_INDEX), 500);


    }

    /**
     * false slides the bar down by the bottom-bar height dimension, and true moves it back to 0.
     * Each call starts a new animator.
     */
    public final void animateBottomLayout(boolean show) {
        if (!show) {
            ObjectAnimator.ofFloat(bottomLayout, "translationY", ResourceUtils.resolveDimension(R.dimen.community_detail_bottom_height)).start();
        } else {
            ObjectAnimator.ofFloat(bottomLayout, "translationY", 0.0f).start();
        }

    }

    @Override
    public final void bindDetail(VideoDetail data) {
        // Only the first bind adds the scroll listener below; a refresh must not add another.
        boolean firstBind = detail == null;
        detail = data;

        // The bar becomes visible only once data exists, so it is not shown before the first load
        // ends.
        bottomLayout.setVisibility(View.VISIBLE);
        ImageView avatar = findViewById(R.id.community_detail_avatar);

        // These four views are assigned here, and refreshActionButtons needs them.
        collectIcon = findViewById(R.id.community_detail_collect);
        collectCount = findViewById(R.id.community_detail_collect_count);
        likeIcon = findViewById(R.id.community_detail_like);
        likeCount = findViewById(R.id.community_detail_like_count);

        // Codes 3 to 7 cover the comment button, the extra icon, the avatar, collect and like.
        findViewById(R.id.community_detail_comment).setOnClickListener(new DetailActionListener(this, 3));
        TextView commentCount = findViewById(R.id.community_detail_comment_count);
        ImageView extra = findViewById(R.id.community_detail_extra);
        extra.setImageDrawable(ResourceUtils.resolveDrawable(R.drawable.ic_extra));
        extra.setOnClickListener(new DetailActionListener(this, 4));

        ImageUtils.loadBorderedImage(avatar, data.avatarUrl);
        avatar.setOnClickListener(new DetailActionListener(this, 5));

        collectIcon.setOnClickListener(new DetailActionListener(this, 6));

        // Seeds the local flags from the server. After this, onLikeResult and onCollectResult
        // toggle them locally.
        liked = data.liked;
        collected = data.collected;
        refreshActionButtons();
        likeIcon.setOnClickListener(new DetailActionListener(this, 7));
        commentCount.setText(FormatUtils.formatCount(data.commentCount));

        ProjectInfo topInfo = data.info;
        List<DetailItem> items = data.sections;
        itemCount = items.size();
        // Built from the comment count in the fetched data.
        BottomInfo bottomInfo = new BottomInfo(data.commentCount);

        // The first bind clears the adapter's loading flag and refreshes position 0.
        if (adapter.loading) {
            adapter.loading = false;
            adapter.notifyItemChanged(0);
        }
        adapter.topSection.topInfo = topInfo;
        adapter.topSection.notifyChanged(0);

        // The content items are replaced as a whole, then a change is signalled starting at the
        // section's first position in the parent adapter.
        DetailAdapter designSection = adapter.designSection;
        designSection.items.clear();
        designSection.items.addAll(items);
        designSection.adapter.notifyItemRangeChanged(designSection.adapter.findPosition(designSection, 0), designSection.items.size());

        adapter.bottomSection.bottomInfo = bottomInfo;
        adapter.bottomSection.notifyChanged(0);


        // The parent adapter's total row count at this point is stored as the comment section's
        // offset.
        int offset = adapter.getTotalCount();
        adapter.commentSection.offset = offset;

        contentView.setRefreshing(false);

        // Opens the input with its current hint and scrolls near the end of the content, e.g. 5
        // items scroll to position 6.
        if (openCommentInput) {
            showCommentInput(null);
            layoutManager.scrollToPosition(itemCount + 1);
        }
        // The jump list is rebuilt from scratch, and both lists are cleared with it so they keep
        // matching the views.
        navigationContent.removeAllViews();
        floorNumbers.clear();
        navTextViews.clear();
        // i counts content items only; floor headers don't advance it, so entry i matches item i.
        int i = 0;
        for (DetailItem item : items) {
            Integer floorNumber = item.badge;

            // A floor header goes in before the first item with a new badge. Example: badges 1, 1,
            // 2 give header 1, item, item, header 2, item.
            if (floorNumber != null && !floorNumbers.contains(floorNumber)) {
                View floorView = getLayoutInflater().inflate(R.layout.item_nav_floor, navigationContent, false);
                TextView floorText = floorView.findViewById(R.id.item_nav_text);
                floorText.setText(getString(R.string.floor, floorNumber));
                floorText.setTextColor(getResources().getColor(R.color.N4));
                navigationContent.addView(floorView);
                floorNumbers.add(floorNumber);
            }

            View view;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Badged items use the room layout. Unbadged items use the floor layout, with 42 dp
            // below for type 1, 16 dp above for type 3, and no margin otherwise.
            if (floorNumber != null) {
                view = getLayoutInflater().inflate(R.layout.item_nav_room, navigationContent, false);

            } else {
                view = getLayoutInflater().inflate(R.layout.item_nav_floor, navigationContent, false);
                if (item.type == 1) {
                    params.setMargins(0, 0, 0, FormatUtils.dpToPx(42));
                } else if (item.type == 3) {
                    params.setMargins(0, FormatUtils.dpToPx(16), 0, 0);
                }
            }

            addNavItem(view, i, item.title);
            navigationContent.addView(view, params);
            i++;
        }

        // The closing "Comments" entry gets position i, which equals the item count, and a 32 dp
        // top margin.
        View finalView = getLayoutInflater().inflate(R.layout.item_nav_floor, navigationContent, false);

        addNavItem(finalView, i, "Comments");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, FormatUtils.dpToPx(32), 0, 0);
        navigationContent.addView(finalView, params);

        // While the input is hidden, dragging slides the bar away and coming to rest brings it
        // back. hideCommentInput runs on every state change but returns early if the input is
        // already hidden.
        if (firstBind) contentView.addScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (!commentInputVisible) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        animateBottomLayout(false);

                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        animateBottomLayout(true);
                    }
                }
                hideCommentInput();
                super.onScrollStateChanged(recyclerView, newState);
            }
        });


        // A given parentId takes the place of commentId in the fetch. The comment and the first
        // page of the list (null cursor) are zipped into one Pair and handed to LoadCallback with
        // both ids. Errors go to ErrorCallback with code 5, and the observer is stored in the
        // presenter's disposer.
        if (commentId != null) {
            CommunityDetailPresenter detailPresenter = ((CommunityDetailPresenter) presenter);
            String pid = parentId;
            String cid = commentId;
            String targetId = pid != null ? pid : cid;
            CommentRepository repository = detailPresenter.commentRepository;
            Call call = Call.zip(
                    repository.getComment(targetId),
                    repository.getCommentList(detailPresenter.contentId, null)
                    , (comment, comments) -> new Pair<>(comment, comments));
            CallbackObserver observer = new CallbackObserver<>(new LoadCallback(detailPresenter, 1, pid, cid), new ErrorCallback(detailPresenter, 5));
            call.subscribe(observer);
            detailPresenter.disposer.add(observer);
        } else {
            ((CommunityDetailPresenter) presenter).loadComments(null, true);
        }
    }

    /**
     * Clears the reply target, drops focus, hides the keyboard and the cover, and posts the bar
     * toggle with 1 after 500 ms. The draft and the typed text are not cleared here.
     */
    public final void hideCommentInput() {
        if (!commentInputVisible) return;
        replyToId = null;
        commentInput.clearFocus();
        commentLayout.setVisibility(View.GONE);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        // Hide the soft keyboard
        new WindowInsetsControllerCompat(window, decorView).hide(WindowInsetsCompat.Type.ime());
        bottomLayout.postDelayed(new BottomBarToggleRunnable(this, 1), 500);

        commentInputVisible = false;
        findViewById(R.id.community_detail_cover).setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockEvent(EventBlockUser event) {
        // If the blocked user is this post's author, the page closes.
        if (StringUtils.isEqual(event.obsUserId, this.detail.authorId)) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset here so a new instance starts with the one-time scroll still pending.
        initialLoaded = false;
        // Paired with AppLog.unregister in onDestroy, bracketing the activity's @Subscribe
        // handlers.
        AppLog.register(this);
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CommunityDetailCallbacks(this));
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppLog.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventLogin event) {
        // After a successful login, the two views with design_detail ids are hidden.
        if (event.isSuccess) {
            findViewById(R.id.design_detail_bottom_layout).setVisibility(View.GONE);
            findViewById(R.id.design_detail_cover).setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Sharing needs loaded detail data for the title and cover. Without it the call goes to
        // the superclass.
        if (item.getItemId() == R.id.action_share && this.detail != null) {
            // The share link joins the configured base URL, "/project/" and the content id.
            String url = String.format("%s/project/%s", AppConfig.baseUrl, this.contentId);
            ProjectInfo info = this.detail.info;
            String imageUrl = info.coverUrl;
            Intent intent = new Intent(this, ShareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("obsDesignId", null);
            bundle.putBoolean("isVideo", false);
            bundle.putString("title", info.title);
            bundle.putString("imageUrl", imageUrl);
            bundle.putString("resolutionType", null);
            bundle.putString("shareEventName", "post_design_detail_share");
            intent.putExtras(bundle);
            startActivity(intent);
            // Fades the share screen in and this one out, instead of using the default transition.
            this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            App.instance.logClick("share", null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Logs the view under the activity's simple class name each time it resumes.
        App.instance.logView(this.getClass().getSimpleName());
    }

    @Override
    public final void onCommentsLoaded(ArrayList data, boolean hasMore, boolean refresh) {
        // A refresh replaces the list. Otherwise the page is appended and inserted at its parent
        // position, e.g. 10 existing and 5 new insert 5 rows at findPosition(section, 10).
        if (refresh) {
            adapter.commentSection.setComments(data);
        } else {
            CommunityCommentAdapter commentSection = adapter.commentSection;
            ArrayList items = commentSection.items;
            int start = items.size();
            items.addAll(data);
            int count = data.size();
            MultiTypeAdapter parent = commentSection.adapter;
            parent.notifyItemRangeInserted(parent.findPosition(commentSection, start), count);
        }

        this.hasMore = hasMore;

        // Only when opened for a comment, the first load scrolls to the first comment of the
        // loaded data after 500 ms, with the same 200 dp offset as a reply.
        if (commentId != null && !initialLoaded) {
            new Handler().postDelayed(() -> {
                Pair<Integer, CommentItem> result = adapter.commentSection.findComment(((CommentItem) data.get(0)).id);
                layoutManager.scrollToPositionWithOffset(result.first, FormatUtils.dpToPx(200));
            }, 500);
            initialLoaded = true;
        }
    }

    @Override
    public final void onRepliesLoaded(ArrayList data, String parentId, boolean append) {
        // The thread is marked expanded before its replies are inserted. This ends the wait
        // started in onRepliesToggle.
        adapter.commentSection.setExpanded(parentId, true);

        // append tells whether this page joins replies already shown or starts the thread.
        adapter.commentSection.insertReplies(data, parentId, append);
        repliesLoading = false;
    }

    @Override
    public final void onLoadError() {
        // Shows a toast from a string resource.
        showToast(getString(R.string.capp_f781af373));
        // Also clears the flag set in onRepliesToggle, so a failed load does not leave toggling
        // blocked.
        repliesLoading = false;
    }

    @Override
    public final void onContentRemoved() {
        // Closes the page and posts a change event with its third argument true for this content
        // id.
        this.finish();

        AppLog.post(new EventContentChange(CommunityDetailActivity.this.contentId, null, true));
    }

    @Override
    public final void onCollectResult(boolean result) {
        if (result) {
            // On success the state flips and the count moves by one, e.g. 12 uncollected becomes
            // 13 collected. The event carries the new collected state.
            collected ^= true;
            if (collected) detail.collectCount += 1;
            else detail.collectCount -= 1;
            AppLog.post(new EventContentChange(this.contentId, this.collected, null));


            this.refreshActionButtons();
        } else {
            Toast.makeText(CommunityDetailActivity.this, getString(R.string.capp_d92c1251b), Toast.LENGTH_SHORT).show();
        }
        requestPending = false;
    }

    @Override
    public final void onLikeResult(boolean result) {
        if (result) {
            // The same toggle as collect, but the change event carries nulls for both flags.
            liked ^= true;
            if (liked) detail.likeCount += 1;
            else detail.likeCount -= 1;

            AppLog.post(new EventContentChange(this.contentId, null, null));
            this.refreshActionButtons();
        } else {
            Toast.makeText(CommunityDetailActivity.this, getString(R.string.capp_edfa268d4), Toast.LENGTH_SHORT).show();
        }
        requestPending = false;
    }

    @Override
    public final void onSilentResult(String commentId, boolean pin) {

    }

    @Override
    public final void onCommentAdded(CommentItem item, String parentId) {
        resetCommentSend();
        // A reply goes under parentId, until its thread is loaded. Otherwise it becomes the first
        // top-level comment and is notified at its parent-adapter position.
        if (item.isReply) {
            // A reply is stored with hidden set to true and placed under parentId by the section.
            item.isReply = true;
            item.hidden = true;
            adapter.commentSection.insertReply(item, parentId);
        } else {
            CommunityCommentAdapter commentSection = adapter.commentSection;
            // The new top-level comment becomes item 0 of the section. findPosition maps that to
            // its row in the parent adapter.
            commentSection.items.add(DEFAULT_INDEX, item);

            int position = commentSection.adapter.findPosition(commentSection, DEFAULT_INDEX);
            commentSection.adapter.notifyItemInserted(position);
        }
        // Clears the draft and the input only on success. onCommentFailed leaves the text for
        // another try.
        draft = "";
        commentInput.setText("");
        hideCommentInput();
    }

    @Override
    public final void onCommentFailed() {
        resetCommentSend();
        Toast.makeText(CommunityDetailActivity.this, ResourceUtils.resolveString(R.string.capp_ee91bd6a3), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onRefreshFailed() {
        contentView.setRefreshing(false);
        // Shows the empty view with a retry action under code 8.
        contentView.showEmptyView(null, null, new DetailActionListener(this, 8));
    }

    @Override
    public final void onUserUpdated(String userId, UserEntity.Profile profile) {

    }

    @Override
    public final void onCommentLiked(String commentId, boolean result) {
        // Ends the wait started in onLikeClick, whatever the result.
        commentLikePending = false;

        if (result) {
            // On success the section flips the comment's like state locally, without reloading.
            adapter.commentSection.toggleLike(commentId);
        } else {
            Toast.makeText(this, getString(R.string.capp_edfa268d4), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCommentDeleted(String commentId) {
        // The section removes the comment by id.
        adapter.commentSection.removeComment(commentId);
    }

}
