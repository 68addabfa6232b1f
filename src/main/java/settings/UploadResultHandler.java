/*
 * Handles the outcome of an avatar upload for the profile editor. A handler of kind 2 receives the
 * upload's TaskData and polls its status once a second until the status is 1. It then stores the
 * URL in the presenter's params and shows the image. Any other kind receives a Throwable, logs it
 * and hides the progress view.
 */
package settings;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alvera.app.scaffold.http.upload.TaskData;
import com.alvera.app.scaffold.http.upload.UploadStatusData;
import com.alvera.app.scaffold.ui.settings.ProfileEditActivity;

import app.download.ImageUtils;
import app.log.AppUtils;
import functions.Consumer;
import observer.CallbackObserver;

/**
 * Kind 2: the avatar file was uploaded; asks for its status until it is done (status 1), then keeps
 * its URL for saving and shows it. Kind 3: the upload failed.
 */
public final class UploadResultHandler implements Consumer<Object> {
    public final ProfileEditPresenter presenter;
    public final int kind;

    public UploadResultHandler(ProfileEditPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        // The presenter's view must be a ProfileEditActivity, or this cast fails.
        ProfileEditActivity activity = (ProfileEditActivity) presenter.view;
        // Any kind other than 2 takes the error path, and its value must be a Throwable.
        if (kind != 2) {
            AppUtils.logException((Throwable) value);
            activity.uploadProgress.setVisibility(View.GONE);
            return;
        }
        TaskData task = (TaskData) value;
        CallbackObserver<UploadStatusData> observer = new CallbackObserver<>(status -> {
            if (status.getStatus() != 1) {
                // Not done yet: after 1000 ms, accept runs again with the same task, which sends a
                // fresh status request with a new observer. Results of 0, 0 and then 1 mean three
                // requests about two seconds apart. The polling has no upper limit.
                new Handler(Looper.getMainLooper()).postDelayed(() -> accept(task), 1000);
                return;
            }
            // Storing the URL under "avatar" makes the next save() send it and copy it into the
            // cached user.
            presenter.params.put("avatar", status.getUrl());
            activity.uploadProgress.setVisibility(View.GONE);
            ImageUtils.loadBorderedImage(activity.avatarView, status.getUrl());
        }, new UploadResultHandler(presenter, 3));
        presenter.repository.getUploadStatus(task.getObsTaskId()).subscribe(observer);
        presenter.disposer.add(observer);
    }
}
