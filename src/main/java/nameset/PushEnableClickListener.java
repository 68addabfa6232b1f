package nameset;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.alvera.app.scaffold.ui.settings.intent.PushEnableActivity;
import com.alvera.app.scaffold.ui.tab.TabActivity;

/**
 * The last onboarding step: 0 (the open row) and 2 (the button) open the app's notification
 * settings, 1 (close) skips; each then goes home.
 */
public final class PushEnableClickListener implements View.OnClickListener {
    public final PushEnableActivity activity;
    public final int kind;

    public PushEnableClickListener(PushEnableActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        TabActivity.startHome(activity);
        if (kind != 1) {
            activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
        }
        activity.finish();
    }
}
