package app.community.detail;

import app.download.SimpleTextWatcher;

import com.alvera.app.scaffold.ui.community.detail.CommunityDetailActivity;
import com.alvera.capp.R;

/**
 * Keeps the activity's draft in step with the comment box.
 */
public final class CommentTextWatcher extends SimpleTextWatcher {
    public final CommunityDetailActivity activity;

    public CommentTextWatcher(CommunityDetailActivity communityDetailActivity) {
        this.activity = communityDetailActivity;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String text = charSequence.toString();
        CommunityDetailActivity communityDetailActivity = this.activity;
        communityDetailActivity.draft = text;
        // 0 is `View.VISIBLE` and 8 is `View.GONE`, so empty text hides the send button and frees
        // its space.
        if (communityDetailActivity.draft.length() > 0) {
            this.activity.findViewById(R.id.community_detail_comment_send).setVisibility(0);
        } else {
            this.activity.findViewById(R.id.community_detail_comment_send).setVisibility(8);
        }
    }
}
