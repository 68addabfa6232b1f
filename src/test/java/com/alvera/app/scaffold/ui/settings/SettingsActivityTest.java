/*
 * Checks the settings area screen by screen: the header name and row navigation, logout as seen
 * from a home screen, language choice and the locale that later requests carry, and the about
 * screen's update prompt. Most tests sign in first, because these screens read the signed-in user.
 * Navigation is asserted by taking each started intent from the activity's shadow in the order the
 * rows are tapped. A row that started nothing would therefore shift every later check.
 */
package com.alvera.app.scaffold.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.http.UserRepository;
import com.alvera.app.scaffold.ui.tab.TabActivity;
import com.alvera.capp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.AppConfig;
import observer.CallbackObserver;
import stub.server.StubServer;
import support.AppTest;

public class SettingsActivityTest extends AppTest {

    @Test
    public void theHeaderShowsMyNameAndTheRowsOpenTheirScreens() {
        // The name is set and saved before the screen is built, so the header can show it when the
        // screen opens.
        signIn("ann@example.com");
        com.alvera.app.scaffold.common.user.UserEntity user = App.instance.getUserInfo();
        user.setName("Ann");
        App.instance.setUser(user);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Ann", ((TextView) settings.findViewById(R.id.settings_user_name)).getText().toString());
        // Each tap is followed by taking exactly one started intent, so each row must start
        // exactly one activity.
        settings.findViewById(R.id.settings_user_layout).performClick();
        assertEquals(ProfileEditActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.settings_privacy).performClick();
        // The privacy and agreement rows open a web page whose URL is passed in the url extra.
        assertEquals(AppConfig.baseUrl + "/pub/mobile/h5/privacy-policy", shadowOf(settings).getNextStartedActivity().getStringExtra("url"));
        settings.findViewById(R.id.settings_agreement).performClick();
        assertEquals(AppConfig.baseUrl + "/pub/mobile/h5/user-agreement", shadowOf(settings).getNextStartedActivity().getStringExtra("url"));
        settings.findViewById(R.id.settings_language).performClick();
        assertEquals(LanguageActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.settings_about_alvera).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutFromSettingsReturnsToALoggedOutHome() {
        signIn("ann@example.com");
        // The home screen starts on tab 3, so a return to tab 0 after logout can be seen.
        TabActivity tab = Robolectric.buildActivity(TabActivity.class, new Intent().putExtra("tabIndex", 3)).setup().get();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming the dialog performs the logout and finishes the settings screen.
        confirm.findViewById(R.id.dialog_normal_right).performClick();
        assertFalse(App.isLoggedIn());
        assertTrue(settings.isFinishing());
        // The home's own tab position field must reach 0 after the logout.
        waitFor(() -> tab.fragmentTabs.position == 0);
    }

    @Test
    public void choosingALanguageSendsItsLocaleOnTheNextCall() {
        signIn("ann@example.com");
        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // The rows' container is reached as the grandparent of the first row's text view.
        ViewGroup rows = (ViewGroup) ((TextView) languages.findViewById(R.id.text)).getParent().getParent();
        // Spanish is the second-to-last row, which the next assertion confirms by its label.
        View spanish = rows.getChildAt(rows.getChildCount() - 2);
        assertEquals("Español", ((TextView) spanish.findViewById(R.id.text)).getText().toString());
        spanish.performClick();
        Object[] done = new Object[1];
        // Any account call works for this check; success and error both fill done[0], so the wait
        // ends either way.
        new UserRepository().getUserInfo().subscribe(new CallbackObserver<>(user -> done[0] = user, error -> done[0] = error));
        waitFor(() -> done[0] != null);
        // The chosen locale travels as es_ES in both the x-qh-locale header and a cookie of the
        // same name.
        assertEquals("es_ES", StubServer.last("/api/account/detail").headers.get("x-qh-locale"));
        assertEquals("es_ES", StubServer.last("/api/account/detail").cookies.get("x-qh-locale"));
        LanguageActivity again = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ViewGroup rowsAgain = (ViewGroup) ((TextView) again.findViewById(R.id.text)).getParent().getParent();
        // When the list is reopened, the now-selected Spanish row has no click listener.
        assertFalse(rowsAgain.getChildAt(rowsAgain.getChildCount() - 2).hasOnClickListeners());
    }

    @Test
    public void aboutShowsTheUpdateDotWhenTheServerHasANewerVersion() {
        signIn("ann@example.com");
        // The stub reports version code 416, which the test expects the app to treat as newer.
        stub.server.Misc.setVersionCode(416);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        waitFor(() -> StubServer.last("/cps/api/client/config") != null);
        // The red dot appears only after the config response arrives, hence the two waits.
        waitFor(() -> about.findViewById(R.id.red_dot).getVisibility() == View.VISIBLE);
        about.findViewById(R.id.check_version).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_confirm).performClick();
        // Confirming the update dialog opens the store page for this package through a market URI.
        assertEquals("market://details?id=" + about.getPackageName(), shadowOf(about).getNextStartedActivity().getDataString());
    }
}
