package app.community.video;

import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;

import com.alvera.app.scaffold.utils.CommonUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.community.model.CommentItem;
import app.dialog.ShowSheetTask;
import app.download.FormatUtils;
import com.alvera.app.scaffold.ui.community.detail.CommunityCommentAdapter;
import com.alvera.app.scaffold.ui.community.detail.video.VideoDetailPlayFragment;
import com.alvera.app.scaffold.ui.me.profile.ProfileActivity;
import com.alvera.app.scaffold.view.ActionSheet;
import com.alvera.capp.R;

import java.util.ArrayList;

/**
 * Routes comment-list callbacks from the adapter to the fragment and its presenter.
 */
public final class CommentActionHandler implements CommunityCommentAdapter.CommentActionListener {
    public final VideoDetailPlayFragment fragment;

    public CommentActionHandler(VideoDetailPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReplyClick(String id) {
        // The id must be in the list, because the result is used without a null check.
        Pair<Integer, CommentItem> pair = fragment.contentAdapter.commentAdapter.findComment(id);
        fragment.targetPosition = pair.first;
        // targetPosition holds the list position. The 200 dp offset keeps the comment visible above
        // the input.
        fragment.layoutManager.scrollToPositionWithOffset(fragment.targetPosition, FormatUtils.dpToPx(200));
        fragment.replyId = pair.second.id;
        fragment.showCommentInput(fragment.getString(R.string.capp_c8e7869a5) + " " + pair.second.userName);
    }

    @Override
    public void onLikeClick(String commentId) {
        // Ignores taps until isCommentLikePending is cleared, so only one request runs at a time.
        if (fragment.isCommentLikePending) return;

        fragment.presenter.likeComment(commentId);
        fragment.isCommentLikePending = true;
    }

    @Override
    public void onMoreClick(String id) {
        Pair<Integer, CommentItem> pair = fragment.contentAdapter.commentAdapter.findComment(id);
        // An unknown id opens no menu.
        if (pair == null) return;

        CommentItem item = pair.second;
        ArrayList<String> menuItems = new ArrayList<>();

        // The menu order is: reply for top-level comments only, then like or unlike, then delete
        // if allowed, then report, which is always present.
        if (!item.isReply) {
            menuItems.add(fragment.getString(R.string.capp_9de685f82));
        }

        if (item.liked) {
            menuItems.add(fragment.getString(R.string.capp_ccbb850e0));
        } else {
            menuItems.add(fragment.getString(R.string.capp_713c2827c));
        }

        if (item.deletable) {
            menuItems.add(fragment.getString(R.string.capp_0d8933888));
        }

        menuItems.add(fragment.getString(R.string.capp_b6246172a));

        FragmentManager supportFragmentManager = fragment.activity.getSupportFragmentManager();
        String[] titles = menuItems.toArray(new String[0]);
        CommentMenuListener listener = new CommentMenuListener(this, id);
        String name = ActionSheet.class.getName();
        // The sheet reads these keys. A null cancel title is passed through as is.
        Bundle bundle = CommonUtils.bundleOf("cancel_button_title", null);
        bundle.putStringArray("other_button_titles", titles);
        bundle.putBoolean("cancelable_ontouchoutside", true);
        ActionSheet sheet = (ActionSheet) Fragment.instantiate(fragment.activity, name, bundle);
        sheet.listener = listener;
        // Show the sheet only once, and not after the fragment manager has saved its state
        if (sheet.dismissed && !supportFragmentManager.isStateSaved()) {
            sheet.dismissed = false;
            // The show is posted to this thread's looper and runs on a later pass.
            new Handler().post(new ShowSheetTask(sheet, 1, supportFragmentManager, "actionSheet"));
        }
    }

    @Override
    public void onUserClick(String id) {
        Pair<Integer, CommentItem> pair = fragment.contentAdapter.commentAdapter.findComment(id);
        // The id must be present, because the pair is used unchecked.
        ProfileActivity.start(fragment.activity, pair.second.userId);
    }

    @Override
    public void onRepliesToggle(String id, boolean expanded) {
        // isRepliesLoading blocks repeat toggles. Loading replies leaves it set. Collapsing is
        // local, so it clears the flag at once.
        if (fragment.isRepliesLoading) return;
        fragment.isRepliesLoading = true;

        if (!expanded) {
            fragment.presenter.loadReplies(null, id);
        } else {
            fragment.contentAdapter.commentAdapter.removeRepliesOf(id);
            fragment.contentAdapter.commentAdapter.setExpanded(id, false);

            fragment.isRepliesLoading = false;
        }
    }

    @Override
    public void onMoreRepliesClick(String lastReplyId, String commentId) {
        fragment.presenter.loadReplies(lastReplyId, commentId);
    }
}
