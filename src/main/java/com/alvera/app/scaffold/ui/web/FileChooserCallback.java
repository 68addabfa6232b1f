/*
 * Delivers the result of an activity-result launch to the web page's pending file chooser on the
 * WebFragment. Type 0 expects a picked Uri, and any other type expects a Boolean camera success
 * flag paired with the fragment's cameraImageUri. Either way the fragment's filePathCallback is
 * answered at most once and then cleared.
 */
package com.alvera.app.scaffold.ui.web;

import android.net.Uri;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResultCallback;

public final class FileChooserCallback implements ActivityResultCallback {

    public final int type;
    public final WebFragment fragment;

    public FileChooserCallback(WebFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        int type = this.type;
        WebFragment fragment = this.fragment;
        // Only 0 is tested, so any non-zero type, not just one value, takes the camera branch and
        // casts the result to Boolean.
        switch (type) {
            case 0:
                {
                    // A file picked from the device
                    Uri uri = (Uri) result;
                    ValueCallback callback = fragment.filePathCallback;
                    if (callback != null) {
                        if (uri != null) {
                            callback.onReceiveValue(new Uri[]{uri});
                        } else {
                            callback.onReceiveValue(null);
                        }
                        // Clearing the callback makes a later result with no pending chooser a
                        // no-op instead of answering the same chooser twice.
                        fragment.filePathCallback = null;
                    }
                    return;
                }
            default:
                {
                    // Whether a photo was taken with the camera
                    Boolean success = (Boolean) result;
                    if (fragment.filePathCallback != null) {
                        Uri cameraImageUri;
                        // A photo reaches the page only when the capture succeeded and a target
                        // Uri was prepared; otherwise null is sent so the page's chooser still
                        // completes.
                        if (success && (cameraImageUri = fragment.cameraImageUri) != null) {
                            Uri[] uris = {cameraImageUri};
                            fragment.filePathCallback.onReceiveValue(uris);
                        } else {
                            fragment.filePathCallback.onReceiveValue(null);
                        }
                        fragment.filePathCallback = null;
                    }
                    return;
                }
        }
    }
}
