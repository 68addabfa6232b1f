/*
 * Checks that the customer service row on the me tab, opened with tabIndex 3 after signing in,
 * opens the Intercom messenger exactly once. It does this by comparing the client's
 * messengerOpened counter before and after the click.
 */
package com.alvera.app.scaffold.ui.me;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.tab.TabActivity;
import com.alvera.capp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.intercom.android.sdk.Intercom;
import support.AppTest;

public class MeFragmentServiceTest extends AppTest {

    @Test
    public void theCustomerServiceRowOpensTheMessenger() {
        signIn("ann@example.com");
        TabActivity home = Robolectric.buildActivity(TabActivity.class,
                new Intent(App.instance, TabActivity.class).putExtra("tabIndex", 3)).setup().get();
        waitFor(() -> home.findViewById(R.id.me_customer_service) != null);
        // The counter is read just before the click, so only this click's opening is counted.
        int opened = Intercom.client().messengerOpened;
        home.findViewById(R.id.me_customer_service).performClick();
        assertEquals(opened + 1, Intercom.client().messengerOpened);
    }
}
