/*
 * Handles the buttons of an UpdateDialog. Each listener is bound to one button index, and a click
 * on either button ends by dismissing the dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Index 0 (cancel) only dismisses; 1 (update) opens the app's store page, then dismisses.
 */
public final class UpdateClickListener implements View.OnClickListener {
    public final UpdateDialog dialog;
    public final int index;

    public UpdateClickListener(UpdateDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (index == 1) {
            Context context = dialog.context;
            // The market: URI goes to an installed store app, and the package name picks this
            // app's page.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        }
        dialog.dismiss();
    }
}
