package app.share;

import android.view.View;

import com.alvera.app.scaffold.view.share.ShareActivity;

public final class ShareChannelListener implements View.OnClickListener {

    public final int action;
    public final ShareActivity activity;
    public final String shareEventName;

    public ShareChannelListener(ShareActivity shareActivity, String shareEventName, int action) {
        this.action = action;
        this.activity = shareActivity;
        this.shareEventName = shareEventName;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ShareActivity shareActivity = this.activity;
        // Actions 0, 1 and 2 map to platforms 1, 2 and 3; every other action goes to platform 6.
        // Only the URL and event name are passed, and title and subtitle stay null.
        switch (action) {
            case 0:
                shareActivity.shareToPlatform(1, shareActivity.url, null, null, shareEventName);
                return;
            case 1:
                shareActivity.shareToPlatform(2, shareActivity.url, null, null, shareEventName);
                return;
            case 2:
                shareActivity.shareToPlatform(3, shareActivity.url, null, null, shareEventName);
                return;
            default:
                shareActivity.shareToPlatform(6, shareActivity.url, null, null, shareEventName);
                return;
        }
    }
}
