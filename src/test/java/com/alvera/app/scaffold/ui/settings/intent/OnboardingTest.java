/*
 * Walks the onboarding steps that follow sign-in: choosing a nickname, the intent web page and the
 * push-permission prompt. The name step enables its button from two characters and counts against
 * a limit of 20. On success it posts the name and starts the intent page with sharing turned off.
 * The intent page moves on when the web page closes its window: straight home when notifications
 * are enabled, otherwise to the push step. The push step either opens the app's notification
 * settings together with home tab 0, or skips to home alone.
 */
package com.alvera.app.scaffold.ui.settings.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.tab.TabActivity;
import com.alvera.capp.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;
import support.AppTest;

public class OnboardingTest extends AppTest {

    @Test
    public void aNameOfTwoCharactersIsSavedAndTheIntentStepOpens() {
        signIn("ann@example.com");
        UserNameSetActivity activity = Robolectric.buildActivity(UserNameSetActivity.class).setup().get();
        View next = activity.findViewById(R.id.next);
        EditText name = activity.findViewById(R.id.nickname_edit);
        // One character leaves next disabled and two enable it, so the minimum length is two.
        name.setText("a");
        assertFalse(next.isEnabled());
        name.setText("ab");
        assertTrue(next.isEnabled());
        next.performClick();
        // Saving is asynchronous; peeking leaves the started intent in the queue for the checks
        // below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("ab", StubServer.last("/api/account/update").arg("username"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserIntentActivity.class.getName(), intent.getComponent().getClassName());
        // The intent page URL is built on the stub base URL with enableShare=false.
        assertEquals(StubServer.baseUrl() + "/pub/mobile/mobile-h5/intent?enableShare=false", intent.getStringExtra("url"));
    }

    @Test
    public void aNameOverTwentyCharactersTurnsTheCounterRedAndTheServerRefusesIt() {
        signIn("ann@example.com");
        UserNameSetActivity activity = Robolectric.buildActivity(UserNameSetActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.nickname_edit)).setText("abcdefghijklmnopqrstu");
        TextView count = activity.findViewById(R.id.input_count);
        // The counter reads 21/20 and turns red, yet the tap below still lets the request reach
        // the server.
        assertEquals("21/20", count.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.red), count.getCurrentTextColor());
        activity.findViewById(R.id.next).performClick();
        // The server's rejection comes back as a toast with this exact text.
        waitFor(() -> "The name needs 2-20 characters".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.next_text).getVisibility());
        // No next step starts after the rejection.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The page's window.close() (its "continue"). */
    private static void closeThePage(UserIntentActivity activity) {
        // The web view may be added after setup, so the test waits for it first.
        waitFor(() -> activity.findViewById(R.id.web_content) != null);
        WebView page = activity.findViewById(R.id.web_content);
        // Calls onCloseWindow on the page's chrome client, which is what a window.close() in the
        // page would trigger.
        shadowOf(page).getWebChromeClient().onCloseWindow(page);
    }

    @Test
    public void theIntentStepGoesHomeOrFirstAsksForPush() {
        // The same intent builds both activities, so only the notification setting differs between
        // the two runs.
        Intent start = new Intent(App.instance, UserIntentActivity.class).putExtra("url", StubServer.baseUrl() + "/pub/mobile/mobile-h5/intent?enableShare=false");
        UserIntentActivity withPush = Robolectric.buildActivity(UserIntentActivity.class, start).setup().get();
        closeThePage(withPush);
        assertEquals(TabActivity.class.getName(), shadowOf(withPush).getNextStartedActivity().getComponent().getClassName());
        // Going home also finishes the intent step.
        assertTrue(withPush.isFinishing());

        // Turning notifications off makes the same close lead to the push step instead of home.
        shadowOf((NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        UserIntentActivity withoutPush = Robolectric.buildActivity(UserIntentActivity.class, start).setup().get();
        closeThePage(withoutPush);
        assertEquals(PushEnableActivity.class.getName(), shadowOf(withoutPush).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePushStepOpensTheNotificationSettingsOrSkipsHome() {
        PushEnableActivity open = Robolectric.buildActivity(PushEnableActivity.class).setup().get();
        open.findViewById(R.id.open).performClick();
        // Open starts two activities in no asserted order, so both are taken and each is matched
        // in any position.
        List<Intent> started = Arrays.asList(shadowOf(open).getNextStartedActivity(), shadowOf(open).getNextStartedActivity());
        // One intent goes to home tab 0, the other to the app's notification settings.
        assertTrue(started.stream().anyMatch(intent -> intent.getIntExtra("tabIndex", -1) == 0));
        assertTrue(started.stream().anyMatch(intent -> Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(intent.getAction())));
        assertTrue(open.isFinishing());

        PushEnableActivity skip = Robolectric.buildActivity(PushEnableActivity.class).setup().get();
        skip.findViewById(R.id.close).performClick();
        assertEquals(TabActivity.class.getName(), shadowOf(skip).getNextStartedActivity().getComponent().getClassName());
        // Skipping starts home and nothing else.
        assertNull(shadowOf(skip).getNextStartedActivity());
    }
}
