/*
 * Shows the intent web page and, when it is closed, sends the user on. Push enabled leads to the
 * home tab, otherwise to the push-enable screen, and this activity finishes either way.
 */
package com.alvera.app.scaffold.ui.settings.intent;

import android.content.Intent;

import notification.PushStatusChecker;

import com.alvera.app.scaffold.ui.tab.TabActivity;
import com.alvera.app.scaffold.ui.web.WebActivity;

public class UserIntentActivity extends WebActivity {

    @Override
    public final void closePage() {
        if (new PushStatusChecker(this).isPushEnabled()) {//开启推送
            TabActivity.startHome(this);
        } else {//关闭推送
            startActivity(new Intent(this, PushEnableActivity.class));
        }
        finish();
    }
}
