/*
 * Passes the incoming intent to IntentRouter with itself as the listener. If the router does not
 * take the intent, the screen closes at once. Otherwise it closes when setListener or setOwner is
 * called back.
 */
package com.alvera.capp.tiktokapi;

import android.app.Activity;
import android.os.Bundle;

import app.bridge.BundleParams;
import app.bridge.ResultHolder;
import app.dispatch.ResultListener;
import app.intent.dispatch.IntentRouter;

/** Where TikTok returns after a share: the answer is read and the screen closes. */
public class TikTokEntryActivity extends Activity implements ResultListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!IntentRouter.create(this).dispatch(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void setListener(ResultHolder resultHolder) {
        finish();
    }

    @Override
    public void setOwner(BundleParams owner) {
        finish();
    }

    /**
     * Nothing to release; both other callbacks only close the screen.
     */
    @Override
    public void release() {
    }
}
