/*
 * Keeps the stored comment draft and the send button's visibility in step with the comment box on
 * the community detail screen.
 */
package app.community.detail;

import android.view.View;

import app.download.SimpleTextWatcher;

import com.alvera.app.scaffold.ui.community.detail.CommunityDetailActivity;
import com.alvera.capp.R;

public final class CommentTextWatcher extends SimpleTextWatcher {
    public final CommunityDetailActivity activity;

    public CommentTextWatcher(CommunityDetailActivity communityDetailActivity) {
        this.activity = communityDetailActivity;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Each change overwrites `draft` with the whole current text, not just the changed span,
        // so the activity always holds the full draft.
        this.activity.draft = charSequence.toString();
        // Empty text hides the send button and frees its space.
        if (this.activity.draft.length() > 0) {
            this.activity.findViewById(R.id.community_detail_comment_send).setVisibility(View.VISIBLE);
        } else {
            this.activity.findViewById(R.id.community_detail_comment_send).setVisibility(View.GONE);
        }
    }
}
