/*
 * Handles a tap on one row of the settings screen, chosen by the row id given to the constructor.
 * Most rows start another activity or open a web page. Log out first asks for confirmation in a
 * dialog.
 */
package settings;

import android.content.Intent;
import android.view.View;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.settings.AboutActivity;
import com.alvera.app.scaffold.ui.settings.LanguageActivity;
import com.alvera.app.scaffold.ui.settings.ProfileEditActivity;
import com.alvera.app.scaffold.ui.settings.SettingsActivity;
import com.alvera.app.scaffold.ui.web.WebActivity;
import com.alvera.capp.R;

import app.dialog.NormalDialog;
import app.event.LogoutEvent;
import app.log.AppLog;

/**
 * Settings rows: 0 about, 1 profile, 2 log out (after a confirm), 3 language, 4 privacy policy,
 * 5 user agreement.
 */
public final class SettingsItemListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int id;

    public SettingsItemListener(SettingsActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // Any id other than 0 to 4 falls through to default and opens the user agreement.
        switch (id) {
            case 0:
                activity.startActivity(new Intent(activity, AboutActivity.class));
                break;
            case 1:
                activity.startActivity(new Intent(activity, ProfileEditActivity.class));
                break;
            // The dialog is shown first, then given its message and buttons. Only the confirm
            // callback has any effect here.
            case 2:
                NormalDialog dialog = new NormalDialog(activity);
                dialog.show();
                dialog.setMessage(activity.getString(R.string.settings_logout_confirm));
                dialog.setButtons(null, null, new NormalDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // On confirm, the app logs out and posts LogoutEvent for other screens,
                        // then the settings activity closes.
                        App.instance.logout();
                        AppLog.post(new LogoutEvent());
                        activity.finish();
                    }
                });
                break;
            case 3:
                activity.startActivity(new Intent(activity, LanguageActivity.class));
                break;
            case 4:
                // These pages are passed as site-relative paths, not full URLs.
                WebActivity.openUrl(activity, "/pub/mobile/h5/privacy-policy");
                break;
            default:
                WebActivity.openUrl(activity, "/pub/mobile/h5/user-agreement");
                break;
        }
    }
}
