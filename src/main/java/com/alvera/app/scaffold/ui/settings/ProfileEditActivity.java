/*
 * Edits the signed-in user's name, profile text and avatar. initContent fills the fields from
 * App's user info and pushes every edit into the ProfileEditPresenter: the username goes into its
 * params map and the profile text into its profile field. Two activity-result launchers are handed
 * to the avatar row's EditClickListener. updateAvatar turns a chosen URI into a 200×200
 * centre-cropped bitmap, writes it to a cache file and uploads it through the presenter's
 * repository. presenter.uploadCall holds the current upload, so only one upload is in flight at a
 * time.
 */
package com.alvera.app.scaffold.ui.settings;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.FileProvider;

import avatar.AvatarPresenter;

import app.base.BasePresenter;
import app.base.BasePresenterActivity;

import reactive.Call;

import app.callback.ResultDispatcher;

import app.splash.ClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.alvera.app.scaffold.common.App;
import com.alvera.capp.R;

import contract.ResultContract;

import disposable.Disposables;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import observer.CallbackObserver;

import post.EditClickListener;

import com.bumptech.glide.request.RequestOptions;

import app.callbacks.MultiplexCallback;

import schedulers.Schedulers;

import settings.ProfileEditPresenter;
import settings.ProfileEditView;
import settings.UploadResultHandler;

import disposable.Disposable;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import app.download.ImageUtils;
import app.download.SimpleTextWatcher;

public class ProfileEditActivity extends BasePresenterActivity implements ProfileEditView {

    public ImageView avatarView;
    public AvatarPresenter avatarPresenter;
    public View uploadProgress;
    public Disposable avatarRequest;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (avatarRequest != null && !avatarRequest.isDisposed()) {
            avatarRequest.dispose();
            avatarRequest = null;
        }
    }

    @Override
    public final void initContent(Bundle savedInstanceState) {
        ((ProfileEditPresenter) presenter).profile = App.instance.getUserInfo().getProfile();
        setContentView(R.layout.activity_profile_edit);
        setTitle(R.string.capp_407239be8);
        avatarPresenter = new AvatarPresenter(this);
        findViewById(R.id.profile_edit_save).setOnClickListener(new ClickListener(this, 14));

        avatarView = findViewById(R.id.profile_edit_avatar);
        uploadProgress = findViewById(R.id.profile_edit_upload_progress);
        ImageUtils.loadAvatar(avatarView);
        EditText username = findViewById(R.id.profile_edit_username);
        TextView email = findViewById(R.id.profile_edit_email);
        username.setText(App.instance.getUserInfo().getName());
        email.setText(App.instance.getUserInfo().getEmail());
        username.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((ProfileEditPresenter) ProfileEditActivity.this.presenter).params.put("username", s.toString());
            }
        });
        EditText profileEdit = findViewById(R.id.profile_edit_profile);
        profileEdit.setText(App.instance.getUserInfo().getProfile());
        profileEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((ProfileEditPresenter) ProfileEditActivity.this.presenter).profile = s.toString();
            }
        });

        // The URI is built once and shared by the first launcher's result handler and the avatar
        // click listener, so both refer to the same avatar.png in the external cache dir.
        // getUriForFile throws if no FileProvider is declared with the authority of the package
        // name plus ".fileProvider".
        File file = new File(getExternalCacheDir(), "avatar.png");
        Uri avatarUri = FileProvider.getUriForFile(App.instance, getApplicationContext().getPackageName() + ".fileProvider", file);
        // Both launchers are registered here during setup because registerForActivityResult has to
        // be called before the activity is started.
        ActivityResultLauncher cameraLaunch = registerForActivityResult(new ResultContract(2),
                new ResultDispatcher(9, this, avatarUri));

        ActivityResultLauncher galleryLaunch = registerForActivityResult(new ResultContract(0),
                new MultiplexCallback(this, 20));
        findViewById(R.id.profile_edit_avatar_layout).setOnClickListener(new EditClickListener(this, cameraLaunch, avatarUri, galleryLaunch, 1));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new ProfileEditPresenter(this, this);
    }

    public final void updateAvatar(ImageView view, Uri uri) {
        // A null URI returns before the progress view is shown, so no progress indicator appears.
        if (uri == null) {
            return;
        }
        uploadProgress.setVisibility(View.VISIBLE);

        RequestBuilder<Bitmap> requestBuilder = Glide.with(App.instance).asBitmap().load(uri);
        RequestBuilder<Bitmap> bitmapRequest = requestBuilder.apply(new RequestOptions().override(200, 200).transform(new CenterCrop()));
        // setResource is overridden without calling super, so this target never puts the bitmap on
        // the view; the bitmap is only saved and uploaded.
        bitmapRequest.into(new BitmapImageViewTarget(view) {
            @Override
            public void setResource(Bitmap resource) {
                // Glide clears the view with null when the load starts.
                if (resource == null) return;
                ProfileEditPresenter presenter = (ProfileEditPresenter) ProfileEditActivity.this.presenter;
                File file = null;
                try {
                    // Every pick reuses new.png. createNewFile does nothing if the file already
                    // exists, and the FileOutputStream truncates it before writing.
                    file = new File(App.instance.getExternalCacheDir(), "new.png");
                    file.createNewFile();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument of 0 does not change the output.
                    resource.compress(Bitmap.CompressFormat.PNG, 0, baos);
                    byte[] bitmapBytes = baos.toByteArray();
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        fos.write(bitmapBytes);
                        fos.flush();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Nothing is uploaded; the pick ends as a failed upload does.
                    new UploadResultHandler(presenter, 3).accept(e);
                    return;
                }

                CallbackObserver uploadCall = presenter.uploadCall;
                // Any earlier upload that is still running is disposed first, so only the newest
                // image's result reaches the handlers.
                if ((uploadCall != null) && !uploadCall.isDisposed()) {
                    Disposables.dispose(presenter.uploadCall);
                    presenter.uploadCall = null;
                }

                // The upload runs on the io scheduler. UploadResultHandler mode 2 takes the
                // success and mode 3 takes the error, the same handler used for the file-write
                // failure above.
                Call call = presenter.repository.uploadFile(file).subscribeOn(Schedulers.io());
                UploadResultHandler onSuccess = new UploadResultHandler(presenter, 2);
                UploadResultHandler onError = new UploadResultHandler(presenter, 3);
                CallbackObserver observer = new CallbackObserver<>(onSuccess, onError);
                call.enqueue(observer);
                // Stored so the next pick can cancel it, and added to the presenter's disposer so
                // it can be disposed along with the presenter.
                presenter.uploadCall = observer;
                presenter.disposer.add(observer);
            }
        });
    }
}
