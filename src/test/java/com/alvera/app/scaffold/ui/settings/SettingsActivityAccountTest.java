/*
 * Covers account-level settings flows: logging out while a home screen sits on tab 3, the
 * agreement and privacy rows, and the about screen's complaint and version entries. Logout is
 * checked against each store it should clear (the session flag, the cookies and the stored user),
 * then against the home screen's tab bar once the main looper has run. The about test waits for
 * the client-config request before checking the version, because the version answer depends on
 * that response.
 */
package com.alvera.app.scaffold.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.tab.TabActivity;
import com.alvera.capp.R;
import com.alvera.lib.network.cookie.CookieStore;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.intercom.android.sdk.Intercom;
import stub.server.StubServer;
import support.AppTest;

public class SettingsActivityAccountTest extends AppTest {

    @Test
    public void logOutClearsTheSessionAndTheHomeReturnsToTheFirstTab() {
        signIn("ann@example.com");
        // tabIndex 3 selects the fourth tab, which logout is expected to move away from.
        TabActivity home = Robolectric.buildActivity(TabActivity.class,
                new Intent(App.instance, TabActivity.class).putExtra("tabIndex", 3)).setup().get();
        CommonTabLayout tabs = (CommonTabLayout) home.binding.tabBar;
        assertEquals(3, tabs.getCurrentTab());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_logout).performClick();
        // The logout button only opens a confirmation dialog; pressing its right button performs
        // the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_right).performClick();
        assertFalse(App.isLoggedIn());
        // Logout must empty the HTTP cookie store and leave the stored user without a name.
        assertTrue(CookieStore.Holder.instance.manager.getCookieStore().getCookies().isEmpty());
        assertNull(App.instance.getUserInfo().getName());
        assertTrue(settings.isFinishing());
        // The return to tab 0 is checked only after 100 ms of main-looper time, which gives posted
        // work the chance to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, tabs.getCurrentTab());
    }

    @Test
    public void theAgreementAndPrivacyRowsOpenTheirPages() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_privacy).performClick();
        assertEquals(StubServer.baseUrl() + "/pub/mobile/h5/privacy-policy", shadowOf(settings).getNextStartedActivity().getStringExtra("url"));
        settings.findViewById(R.id.settings_agreement).performClick();
        assertEquals(StubServer.baseUrl() + "/pub/mobile/h5/user-agreement", shadowOf(settings).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void theComplaintEntryOfAboutOpensTheMessengerAndTheLatestVersionSaysSo() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The messenger client counts how many times it has been opened; the complaint entry must
        // raise that count by exactly one.
        int opened = Intercom.client().messengerOpened;
        about.findViewById(R.id.complaint).performClick();
        assertEquals(opened + 1, Intercom.client().messengerOpened);
        waitFor(() -> StubServer.last("/cps/api/client/config") != null);
        // One second of looper time lets the config response be applied before the version entry
        // is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        about.findViewById(R.id.check_version).performClick();
        // With the stub's default version, tapping check version only shows a toast saying the app
        // is up to date.
        assertEquals(about.getString(R.string.about_latest_version), ShadowToast.getTextOfLatestToast());
    }
}
