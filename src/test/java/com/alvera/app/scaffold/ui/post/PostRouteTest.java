/*
 * Checks that the router sends two path strings to their activities and passes the obsDesignId
 * string extra through, reading each started intent from the application's shadow.
 */
package com.alvera.app.scaffold.ui.post;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.design.DesignDetailActivity;

import org.junit.Test;

import router.Router;
import support.AppTest;

public class PostRouteTest extends AppTest {

    @Test
    public void theRoutesStartTheirScreensWithTheirExtras() {
        Router.build("/app/publish").withString("obsDesignId", "d1").navigation(App.instance);
        // getNextStartedActivity removes the intent it returns, so the second read below sees only
        // the design detail intent.
        Intent started = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("d1", started.getStringExtra("obsDesignId"));

        Router.build("/app/design/detail").withString("obsDesignId", "d2").navigation(App.instance);
        started = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(DesignDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("d2", started.getStringExtra("obsDesignId"));
    }
}
