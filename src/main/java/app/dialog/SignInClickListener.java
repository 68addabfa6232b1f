/*
 * Handles the two buttons of a SignInDialog. Index 0 opens TaskCenterActivity from the dialog's
 * stored context and then dismisses; any other index only dismisses.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alvera.app.scaffold.ui.web.TaskCenterActivity;

public final class SignInClickListener implements View.OnClickListener {

    public final int index;

    public final SignInDialog dialog;

    public SignInClickListener(SignInDialog signInDialog, int index) {
        this.index = index;
        this.dialog = signInDialog;
    }

    @Override
    public final void onClick(View view) {
        SignInDialog signInDialog = this.dialog;
        switch (index) {
            case 0:
                Context context = signInDialog.context;
                // The activity is started before dismissing and uses the context the dialog was
                // built with.
                context.startActivity(new Intent(context, TaskCenterActivity.class));
                signInDialog.dismiss();
                break;
            default:
                signInDialog.dismiss();
                break;
        }
    }
}
