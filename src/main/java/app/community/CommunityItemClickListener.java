/*
 * Routes a tap on a community notification row by the kind given at construction. It opens the
 * sender's profile or the post, using ids kept on the item.
 */
package app.community;

import android.view.View;

import com.alvera.app.scaffold.ui.community.detail.CommunityDetailActivity;
import com.alvera.app.scaffold.ui.me.profile.ProfileActivity;
import com.alvera.app.scaffold.ui.message.community.MessageCommunityItem;

/**
 * A notification row's avatar (0) opens the sender's profile; its cover (1) opens the post.
 */
public final class CommunityItemClickListener implements View.OnClickListener {
    public final MessageCommunityItem item;
    public final int kind;

    public CommunityItemClickListener(MessageCommunityItem item, int kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Only kind 0 opens the profile. Every other kind, not only 1, opens the post.
        if (kind == 0) {
            ProfileActivity.start(view.getContext(), item.userId);
        } else {
            CommunityDetailActivity.launch(view.getContext(), item.contentId, false);
        }
    }
}
