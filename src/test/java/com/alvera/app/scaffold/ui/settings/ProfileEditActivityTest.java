/*
 * Exercises the profile editor. Name and bio edits are posted to two separate account endpoints.
 * An avatar, either picked from a file or taken as a photo, is uploaded before the save posts its
 * URL. Each test signs in and seeds the stored user so the form starts from known values, then
 * waits for the activity to finish as the sign that saving is done. Uploads are judged by the stub
 * server's recorded requests and by the upload progress view turning visible and then gone.
 */
package com.alvera.app.scaffold.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.alvera.app.scaffold.common.App;
import com.alvera.capp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

import stub.server.StubServer;
import support.AppTest;


public class ProfileEditActivityTest extends AppTest {

    /**
     * Writes a name and email into the stored user before the activity is built, so the form opens
     * prefilled and an unchanged save has nothing new to send.
     */
    private static ProfileEditActivity open() {
        signIn("ann@example.com");
        com.alvera.app.scaffold.common.user.UserEntity user = App.instance.getUserInfo();
        user.setName("Ann");
        user.setEmail("ann@example.com");
        App.instance.setUser(user);
        return Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
    }

    @Test
    public void savingANewNameAndBioReachesTheServerAndTheSettingsHeader() {
        ProfileEditActivity edit = open();
        // The settings screen is created before saving, so its header must update in place after
        // the edit finishes.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.profile_edit_username)).setText("Annie");
        ((EditText) edit.findViewById(R.id.profile_edit_profile)).setText("hello");
        edit.findViewById(R.id.profile_edit_save).performClick();
        waitFor(edit::isFinishing);
        // The name goes to the account update call, while the bio goes to the extended-info call
        // as personalProfile.
        assertEquals("Annie", StubServer.last("/api/account/update").arg("username"));
        assertEquals("hello", StubServer.last("/api/account/user-extInfo").arg("personalProfile"));
        assertEquals("Annie", ((android.widget.TextView) settings.findViewById(R.id.settings_user_name)).getText().toString());
    }

    @Test
    public void savingWithNothingChangedSendsNoAccountUpdate() {
        ProfileEditActivity edit = open();
        edit.findViewById(R.id.profile_edit_save).performClick();
        waitFor(edit::isFinishing);
        // With the prefilled values untouched, the editor still finishes but posts no account
        // update.
        assertNull(StubServer.last("/api/account/update"));
    }

    @Test
    public void aGalleryPictureIsUploadedAndSavedAsTheAvatar() throws Exception {
        ProfileEditActivity edit = open();
        // Writes a blank 300x300 PNG whose file URI is returned below as the picker result.
        File picture = new File(edit.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        edit.findViewById(R.id.profile_edit_avatar_layout).performClick();
        // Tapping the avatar row opens a chooser whose options are found by id 102 in the window's
        // decor view; the wait ends once that view exists.
        waitFor(() -> edit.getWindow().getDecorView().findViewById(102) != null);
        edit.getWindow().getDecorView().findViewById(102).performClick();
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        // Answers the started picker with RESULT_OK and the file URI of the PNG written above.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The progress view turning visible and then gone brackets the upload; waiting only for
        // gone could pass before the upload starts.
        waitFor(() -> edit.uploadProgress.getVisibility() == View.VISIBLE);
        waitFor(() -> edit.uploadProgress.getVisibility() == View.GONE);
        // url holds the stub base URL only when an upload-status request was recorded, which ties
        // the prefix check below to that request.
        String url = StubServer.last("/ous/api/upload/status") == null ? null : StubServer.baseUrl();
        // The single-file upload request must carry an ous-token header.
        assertTrue(StubServer.last("/ous/api/single/upload").headers.containsKey("ous-token"));
        edit.findViewById(R.id.profile_edit_save).performClick();
        waitFor(edit::isFinishing);
        String avatar = StubServer.last("/api/account/update").arg("avatar");
        // The posted avatar must be a file URL served by the stub, and the local user must hold
        // the same value after saving.
        assertTrue(avatar, avatar.startsWith(url + "/files/"));
        assertEquals(avatar, App.instance.getUserInfo().getAvatar());
    }

    @Test
    public void aCameraPhotoIsUploadedAsTheAvatar() throws Exception {
        ProfileEditActivity edit = open();
        edit.findViewById(R.id.profile_edit_avatar_layout).performClick();
        waitFor(() -> edit.getWindow().getDecorView().findViewById(101) != null);
        // Option 101 of the chooser must launch the image-capture action.
        edit.getWindow().getDecorView().findViewById(101).performClick();
        Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo is written to avatar.png in the external cache before the result arrives, and
        // the returned intent is empty, so the editor has to read the capture from that file.
        try (FileOutputStream out = new FileOutputStream(new File(edit.getExternalCacheDir(), "avatar.png"))) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // Waits for both the upload-status request and the hidden progress view, which together
        // mark the upload as finished.
        waitFor(() -> StubServer.last("/ous/api/upload/status") != null && edit.uploadProgress.getVisibility() == View.GONE);
        edit.findViewById(R.id.profile_edit_save).performClick();
        waitFor(edit::isFinishing);
        String avatar = StubServer.last("/api/account/update").arg("avatar");
        assertTrue(avatar, avatar.startsWith(StubServer.baseUrl() + "/files/"));
    }
}
