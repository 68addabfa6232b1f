/*
 * Opens a screen for a tap on a video card, chosen by the type code given at construction. Codes 0
 * and 1 both open the author's profile, and every other code opens the challenge ranking web page.
 */
package app.community.video;

import android.view.View;

import model.VideoDetail;
import com.alvera.app.scaffold.ui.me.profile.ProfileActivity;
import com.alvera.app.scaffold.ui.web.WebActivity;

/**
 * Opens the creator's profile or the challenge ranking page.
 */
public final class CommunityItemClickListener implements View.OnClickListener {
    public final int type;
    public final VideoDetail item;

    public CommunityItemClickListener(VideoDetail item, int type) {
        this.type = type;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                ProfileActivity.start(view.getContext(), item.authorId);
                return;
            case 1:
                ProfileActivity.start(view.getContext(), item.authorId);
                return;
            default:
                // The challenge id is formatted into a relative path, and a null id becomes the
                // text "null" through String.format.
                WebActivity.openUrl(view.getContext(), String.format("/challenge/%s/ranking?easymode=true", item.challengeId));
                return;
        }
    }
}
