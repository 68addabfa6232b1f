/*
 * Shows the settings menu with the user's avatar, name and six rows, each bound to a
 * SettingsItemListener by its own index. The activity registers with AppLog in initContent and
 * unregisters in onDestroy. A ProfileChangedEvent taken by the @Subscribe handler on the main
 * thread re-runs refreshProfile, the same method used for the first display.
 */
package com.alvera.app.scaffold.ui.settings;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.Subscribe;

import app.base.BaseToolbarActivity;

import app.log.AppLog;

import com.alvera.app.scaffold.common.App;
import com.alvera.capp.R;

import event.ProfileChangedEvent;

import org.greenrobot.eventbus.ThreadMode;

import settings.SettingsItemListener;

import app.download.ImageUtils;

public class SettingsActivity extends BaseToolbarActivity {

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppLog.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ProfileChangedEvent event) {
        refreshProfile();
    }

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_settings);
        AppLog.register(this);
        setTitle(R.string.capp_eb006a311);
        findViewById(R.id.settings_about_alvera).setOnClickListener(new SettingsItemListener(this, 0));
        findViewById(R.id.settings_user_layout).setOnClickListener(new SettingsItemListener(this, 1));
        findViewById(R.id.settings_logout).setOnClickListener(new SettingsItemListener(this, 2));
        findViewById(R.id.settings_language).setOnClickListener(new SettingsItemListener(this, 3));
        findViewById(R.id.settings_privacy).setOnClickListener(new SettingsItemListener(this, 4));
        findViewById(R.id.settings_agreement).setOnClickListener(new SettingsItemListener(this, 5));

        refreshProfile();
    }

    /**
     * Views are looked up again on every call and the name is read fresh from App's user info, so
     * each event shows the values stored at that moment.
     */
    public final void refreshProfile() {
        ImageView avatar = findViewById(R.id.settings_avatar);
        ImageUtils.loadAvatar(avatar);
        TextView userName = findViewById(R.id.settings_user_name);
        userName.setText(App.instance.getUserInfo().getName());
    }
}
