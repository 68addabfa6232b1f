/*
 * Single-fragment activity that shows a URL in a WebFragment. Intents made by buildIntent carry
 * the URL as the "url" extra. createFragment reads it into the url field and passes it to the
 * fragment. initContent then reads the same field to decide whether the share menu item is shown.
 */
package com.alvera.app.scaffold.ui.web;

import androidx.core.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.alvera.app.scaffold.utils.CommonUtils;

import app.AppConfig;
import app.base.BaseSingleFragmentActivity;
import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.SplashScreenActivity;
import com.alvera.app.scaffold.ui.base.BaseFragment;
import com.alvera.app.scaffold.view.share.ShareActivity;
import com.alvera.capp.R;

public class WebActivity extends BaseSingleFragmentActivity {

    public String url;
    /**
     * Defaults to true; only an "enableShare=false" query parameter turns the share menu off.
     */
    public boolean enableShare = true;

    // Relative paths are resolved against the base URL; anything else but http(s) is rejected
    public static Intent buildIntent(Context context, Class activityClass, String url) {
        if (url.startsWith("/")) {
            url = CommonUtils.appendBoth(new StringBuilder(), AppConfig.baseUrl, url);
        } else if (!url.startsWith("http")) {
            return null;
        }
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("url", url);
        return intent;
    }

    public static void openUrl(Context context, String url) {
        final Intent intent = buildIntent(context, WebActivity.class, url);
        if (intent == null) {
            return;
        }
        // Launched from the splash screen, the intent is started together with its declared parent
        // activities, so Back lands on a parent rather than leaving the app.
        if (context instanceof SplashScreenActivity) {
            TaskStackBuilder.create(context)
                    .addNextIntentWithParentStack(intent)
                    .startActivities();
        } else {
            context.startActivity(intent);
        }
    }

    public String getUrl() {
        return getIntent().getStringExtra("url");
    }

    public void closePage() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        if (enableShare) {
            getMenuInflater().inflate(R.menu.menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            Intent intent = new Intent(this, ShareActivity.class);
            Bundle bundle = new Bundle();
            // Only the page URL is passed; every other share field is sent as null or false.
            bundle.putString("url", this.url);
            bundle.putString("obsDesignId", null);
            bundle.putBoolean("isVideo", false);
            bundle.putString("title", null);
            bundle.putString("imageUrl", null);
            bundle.putString("resolutionType", null);
            bundle.putString("shareEventName", null);
            intent.putExtras(bundle);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            App.instance.logClick("share", null);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        // url is the field assigned in createFragment; no other code in this class assigns it.
        Uri uri = Uri.parse(url);
        String enableShare = uri.getQueryParameter("enableShare");
        // Only the exact string "false" disables sharing; any other value or a missing parameter
        // keeps the default.
        if (enableShare != null && enableShare.equals("false")) {
            this.enableShare = false;
        }
    }

    @Override
    public final BaseFragment createFragment() {
        url = getUrl();
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final String getToolbarTitle() {
        return "";
    }
}
