/*
 * Starts HybridActivity under Robolectric on a stub-server page URL and drives its JavaScript
 * bridge by calling the object registered as "_dsbridge" directly. One test checks bridge replies,
 * an orientation request and a network-change callback. The other checks the WebView's
 * mixed-content mode and the geolocation grant.
 */
package com.alvera.lib.bridge.ui.vc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alvera.capp.R;
import com.alvera.lib.bridge.ui.web.HybridJavascriptInterface;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.server.StubServer;
import support.AppTest;

public class HybridActivityTest extends AppTest {

    @Test
    public void aPageAsksTheCommonNamespaceForTheNetworkState() {
        String url = StubServer.baseUrl() + "/pub/mobile/h5/game";
        Intent intent = new Intent().setData(Uri.parse(url));
        HybridActivity activity = Robolectric.buildActivity(HybridActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.hybridWebView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        HybridJavascriptInterface bridge = (HybridJavascriptInterface) shadowOf(web).getJavascriptInterface("_dsbridge");
        // The bridge returns its JSON reply as a string, so the network state is compared as exact
        // text.
        assertEquals("{\"code\":0,\"data\":\"TYPE_MOBILE\"}", bridge.call("common.getNetworkState", "{}"));
        bridge.call("common.setScreenOrientation", "{\"data\":1}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

        // a page registered for network changes is called back with the network type
        bridge.call("broadcast.registerNetworkState", "{\"_dscbstub\":\"cb1\"}");
        // The looper is paused, so the callback script only reaches the WebView once waitFor idles
        // the main looper; it names the _dscbstub value cb1.
        activity.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        waitFor(() -> "cb1({\"data\":\"TYPE_MOBILE\"}.data);".equals(shadowOf(web).getLastEvaluatedJavascript()));
    }

    @Test
    public void aPageGetsNoMixedContentNorAStandingLocationGrant() {
        String url = StubServer.baseUrl() + "/pub/mobile/h5/game";
        HybridActivity activity = Robolectric.buildActivity(HybridActivity.class, new Intent().setData(Uri.parse(url))).setup().get();
        WebView web = activity.findViewById(R.id.hybridWebView);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // A one-element array lets the lambda record the retain flag, since it may only capture
        // effectively final locals.
        boolean[] retained = {false};
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt(url, (origin, allow, retain) -> retained[0] = retain);
        assertFalse(retained[0]);
    }
}
