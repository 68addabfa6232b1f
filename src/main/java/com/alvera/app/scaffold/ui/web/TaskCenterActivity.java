/*
 * Web page activity fixed to the task-center page, with a help menu that opens the task-rule page
 * in a new WebActivity.
 */
package com.alvera.app.scaffold.ui.web;

import android.view.Menu;
import android.view.MenuItem;

import com.alvera.app.scaffold.utils.CommonUtils;

import app.AppConfig;
import com.alvera.app.scaffold.common.App;
import com.alvera.capp.R;

public class TaskCenterActivity extends WebActivity {

    @Override
    public final String getUrl() {
        String url = CommonUtils.appendBoth(new StringBuilder(), AppConfig.baseUrl, "/pub/mobile/h5/task-center");
        // Each call to getUrl logs a page view for this address.
        App.instance.logView(url);
        return url;
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_help, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_help) {
            // The relative path is resolved against the base URL by buildIntent before the
            // activity starts.
            openUrl(this, "/pub/mobile/h5/task-rule");
        }
        return super.onOptionsItemSelected(item);
    }
}
