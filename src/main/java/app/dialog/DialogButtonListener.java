/*
 * Handles clicks on the two buttons of a NormalDialog. Index 0 only dismisses; any other index
 * runs the confirm callback, if one was given, and then dismisses.
 */
package app.dialog;

import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {

    public final int index;

    public final NormalDialog dialog;

    public final NormalDialog.ConfirmCallback callback;

    public DialogButtonListener(NormalDialog normalDialog, NormalDialog.ConfirmCallback confirmCallback, int index) {
        this.index = index;
        this.dialog = normalDialog;
        this.callback = confirmCallback;
    }

    @Override
    public final void onClick(View view) {
        NormalDialog normalDialog = this.dialog;
        switch (index) {
            case 0:
                normalDialog.dismiss();
                break;
            default:
                NormalDialog.ConfirmCallback confirmCallback = this.callback;
                // A null callback is allowed, and the confirm button then only closes the dialog.
                if (confirmCallback != null) {
                    confirmCallback.onConfirm();
                }
                // Dismiss comes after onConfirm, so the callback runs while the dialog is still
                // showing.
                normalDialog.dismiss();
                break;
        }
    }
}
