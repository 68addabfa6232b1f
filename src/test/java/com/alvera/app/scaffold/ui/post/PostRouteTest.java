package com.alvera.app.scaffold.ui.post;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alvera.app.scaffold.common.App;

import org.junit.Test;

import router.Router;
import support.AppTest;

public class PostRouteTest extends AppTest {

    @Test
    public void theRouteAppPublishStartsThePostScreenWithItsExtras() {
        Router.build("/app/publish").withString("obsDesignId", "d1").navigation(App.instance);
        Intent started = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("d1", started.getStringExtra("obsDesignId"));
    }
}
