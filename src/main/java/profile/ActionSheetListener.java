/*
 * Sends a click on the avatar source sheet to one of two launchers held from construction; the
 * title argument is not used.
 */
package profile;

import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;

import com.alvera.app.scaffold.ui.settings.ProfileEditActivity;
import com.alvera.app.scaffold.view.ActionSheet;

/**
 * The avatar source sheet: item 0 takes a photo into uri, any other item picks an image.
 */
public final class ActionSheetListener extends ActionSheet.ActionSheetListener {
    public final ProfileEditActivity activity;
    public final ActivityResultLauncher cameraLauncher;
    public final Uri uri;
    public final ActivityResultLauncher galleryLauncher;

    public ActionSheetListener(ProfileEditActivity activity, ActivityResultLauncher cameraLauncher, Uri uri,
                               ActivityResultLauncher galleryLauncher) {
        this.activity = activity;
        this.cameraLauncher = cameraLauncher;
        this.uri = uri;
        this.galleryLauncher = galleryLauncher;
    }

    @Override
    public void onItemClick(int position, String title) {
        if (position == 0) {
            // The camera launcher receives the prepared Uri as its input.
            cameraLauncher.launch(uri);
        } else {
            galleryLauncher.launch("image/*");
        }
    }
}
