/*
 * Click handler whose action 0 shares to TikTok after checking that the app is installed and,
 * below Android 10, that write access to external storage is granted; any other action closes the
 * share screen with a fade.
 */
package app.share;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alvera.app.scaffold.view.share.ShareActivity;

import androidx.core.content.ContextCompat;

public final class TiktokShareListener implements View.OnClickListener {

    public final int action;
    public final ShareActivity activity;

    public TiktokShareListener(ShareActivity shareActivity, int action) {
        this.action = action;
        this.activity = shareActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        ShareActivity shareActivity = this.activity;
        if (action != 0) {
            shareActivity.finish();
            shareActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return;
        }
        PackageManager packageManager = shareActivity.getPackageManager();
        try {
            // Fails when the TikTok app is not installed
            packageManager.getPackageInfo("com.zhiliaoapp.musically", PackageManager.GET_META_DATA);
            // Without the permission, a request with code 0 is made and this click shares nothing;
            // the answer arrives in the activity's permission callback.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(shareActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(shareActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            } else {
                shareActivity.shareToTiktok();
            }
        } catch (PackageManager.NameNotFoundException unused) {
            // Reached when the package lookup fails, so only a toast is shown and nothing is
            // shared.
            Toast.makeText(shareActivity, "Tiktok is not installed", Toast.LENGTH_SHORT).show();
        }
    }
}
