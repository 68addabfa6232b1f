/*
 * Action-sheet listener behind the web page's upload chooser. Item 0 asks for camera permission,
 * while any other item opens a content picker for images. A cancelled dismissal answers the
 * pending chooser with null.
 */
package com.alvera.app.scaffold.ui.web;

import app.callbacks.MultiplexCallback;
import com.alvera.app.scaffold.view.ActionSheet;
import functions.Callbacks;
import observer.CallbackObserver;
import reactive.Call;

public final class UploadSheetListener extends ActionSheet.ActionSheetListener {

    public final WebFragment fragment;

    public UploadSheetListener(WebFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(boolean isCancel) {
        // Only a cancel releases the chooser here; a non-cancel dismissal leaves the callback for
        // the item-click path to answer.
        if (!isCancel) {
            return;
        }
        if (fragment.filePathCallback != null) {
            fragment.filePathCallback.onReceiveValue(null);
            fragment.filePathCallback = null;
        }
    }

    @Override
    public final void onItemClick(int position, String title) {
        if (position == 0) {
            // Disposing the previous subscription leaves at most one pending permission request
            // tracked by the fragment.
            if (fragment.subscription != null) {
                fragment.subscription.dispose();
            }
            // Ask for the camera permission before taking a photo
            Call<Boolean> option = fragment.webBridge.request("android.permission.CAMERA");
            CallbackObserver subscription = new CallbackObserver<>(new MultiplexCallback(this, 21), Callbacks.DEFAULT_ERROR_HANDLER);
            option.subscribe(subscription);
            fragment.subscription = subscription;
        } else {
            fragment.getContentLauncher.launch("image/*");
        }
    }
}
