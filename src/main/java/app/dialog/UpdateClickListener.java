package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Update prompt buttons: 0 closes it, 1 opens the app's store page and closes it.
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
            try {
                dialog.context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + dialog.context.getPackageName())));
            } catch (ActivityNotFoundException e) {
                // No store app on this device: the prompt just closes.
            }
        }
        dialog.dismiss();
    }
}
