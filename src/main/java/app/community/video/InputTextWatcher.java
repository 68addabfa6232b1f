/*
 * Copies every edit of the comment box into the fragment's commentDraft, which the send click
 * later submits.
 */
package app.community.video;

import android.view.View;

import com.alvera.app.scaffold.ui.community.detail.video.VideoDetailPlayFragment;

import app.download.SimpleTextWatcher;

/**
 * Keeps the comment draft and shows the send button while it is not empty.
 */
public final class InputTextWatcher extends SimpleTextWatcher {
    public final VideoDetailPlayFragment fragment;

    public InputTextWatcher(VideoDetailPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.commentDraft = s.toString();
        // Uses GONE rather than INVISIBLE, so the button takes no space while the box is empty;
        // whitespace alone still counts as text.
        if (fragment.commentDraft.length() > 0) {
            fragment.binding.commentSend.setVisibility(View.VISIBLE);
        } else {
            fragment.binding.commentSend.setVisibility(View.GONE);
        }
    }
}
