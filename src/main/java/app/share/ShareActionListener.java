/*
 * Click handler for two share buttons, chosen by action. A nonzero action shares the activity's
 * URL, title, subtitle and content to platform 5. Zero opens PostActivity, passing the share text
 * and URL for videos and only the title otherwise. It then logs a share click and closes the share
 * screen with a fade.
 */
package app.share;

import android.view.View;

import app.AppContainer;

import com.alvera.app.scaffold.ui.post.PostActivity;
import com.alvera.app.scaffold.view.share.ShareActivity;

public final class ShareActionListener implements View.OnClickListener {

    public final int action;
    public final ShareActivity activity;
    public final String title;
    public final String subtitle;
    public final String content;

    public ShareActionListener(ShareActivity shareActivity, String title, String subtitle, String content, int action) {
        this.action = action;
        this.activity = shareActivity;
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ShareActivity shareActivity = this.activity;
        if (this.action != 0) {
            shareActivity.shareToPlatform(5, shareActivity.url, this.title, this.subtitle, this.content);
            return;
        }
        if (shareActivity.isVideo) {
            PostActivity.start(shareActivity, this.title, this.subtitle, this.content, shareActivity.url);
        } else {
            PostActivity.start(shareActivity, this.title, null, null, null);
        }
        // The fade is set both after PostActivity starts and after finish, so the opening screen
        // and the closing one both use it.
        shareActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        ((AppContainer) shareActivity.getApplication()).logClick("share_alvera", null);
        shareActivity.finish();
        shareActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
