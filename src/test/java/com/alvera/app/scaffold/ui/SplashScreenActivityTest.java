/*
 * Drives SplashScreenActivity through its routes: a cold start to home, a stored splash ad that
 * can be skipped, left or followed, a deep link, and a push open. Each test checks which screen
 * the splash starts and, where it matters, that nothing else starts in the seconds after, since
 * the splash acts on a timer as well as on the user. runUntil advances the paused main looper and
 * draws frames so the splash's per-frame checks run. lastStarted picks the intended screen out of
 * a stack the splash may launch. The cold-start test also follows into home and checks its tabs
 * and what a signed-out home asks of the server.
 */
package com.alvera.app.scaffold.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.alvera.app.scaffold.ui.community.detail.CommunityDetailActivity;
import com.alvera.app.scaffold.ui.login.NewLoginActivity;
import com.alvera.app.scaffold.ui.tab.TabActivity;
import com.alvera.app.scaffold.ui.web.WebActivity;
import com.alvera.capp.R;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.server.Misc;
import stub.server.StubServer;
import support.AppTest;

public class SplashScreenActivityTest extends AppTest {

    /** The last activity the splash started (the host lists the newest first; a parent stack came before it), or null. */
    private static Intent lastStarted(SplashScreenActivity splash) {
        Intent last = shadowOf(splash).getNextStartedActivity();
        while (shadowOf(splash).getNextStartedActivity() != null) {
            // the parent stack, started before it
        }
        return last;
    }

    /**
     * Runs the main looper with its clock moving until the condition holds, drawing a frame at
     * each step: the splash polls for its ad on each frame, which the host draws only on demand.
     */
    private static void runUntil(SplashScreenActivity splash, BooleanSupplier condition) throws InterruptedException {
        // At most 600 steps of 10 ms, so up to 6 s of looper time; each step also sleeps 20 ms of
        // real time so network threads can deliver.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            splash.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            Thread.sleep(20);
        }
        // Fails the test if the condition never held within those steps.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aColdStartOpensHomeOnceWithFourTabs() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Without a stored ad the splash finishes on its own and routes to home.
        runUntil(splash, splash::isFinishing);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), home.getComponent().getClassName());
        // Six seconds outlast any pending timer, so a second start of home would show up here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The open_app visit is logged in the background, so the test waits for it instead of
        // checking at once.
        waitFor(() -> StubServer.requests().stream().anyMatch(r -> r.path.equals("/api/toolbehaviors/example_app_visitor/log")
                && "system".equals(r.arg("action")) && "open_app".equals(r.arg("event_name"))));

        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, home).setup().get();
        // Home has four tabs, shows the community tab first and keeps the second fragment hidden.
        assertEquals(4, ((CommonTabLayout) tabs.findViewById(R.id.tab_bar)).getTabCount());
        assertEquals(true, tabs.communityFragment.isVisible());
        assertEquals(false, tabs.fragments.get(1).isVisible());
        // Signed out, home offers the login screen once; the feed shows under it and the hidden
        // Me page asks the server nothing, so no answer of 401 stacks more login screens.
        assertEquals(NewLoginActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        // Waits for the feed to load, so the requests home makes on start have been sent before
        // the test checks which paths were asked.
        waitFor(() -> !tabs.communityFragment.loading && !tabs.communityFragment.adapter.items.isEmpty());
        assertTrue(StubServer.requests().stream().noneMatch(r -> r.path.startsWith("/api/account/") || r.path.startsWith("/api/payment/")));
        // Drains whatever home started after the login screen; an intent without a component
        // passes, and any other must not be a second login screen.
        for (Intent next; (next = shadowOf(tabs).getNextStartedActivity()) != null; ) {
            assertNotEquals(NewLoginActivity.class.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
        }
    }

    @Test
    public void aStoredSplashAdShowsAndSkipGoesHomeOnce() throws Exception {
        // Seeds an ad on the stub server with an image and a link.
        Misc.setAd("3FO4K4VYQNU6", StubServer.baseUrl() + "/files/splash.png", StubServer.baseUrl() + "/project/c1");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Waits for the splash to hide its cover; no screen may have started by then.
        runUntil(splash, () -> splash.findViewById(R.id.cover).getVisibility() == View.GONE);
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.findViewById(R.id.skip).performClick();
        // Skip routes to home at once, and the 6 s idle after it shows the ad's timer does not
        // start home a second time.
        assertEquals(TabActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void leavingTheSplashAdOpensNothingLater() throws Exception {
        Misc.setAd("3FO4K4VYQNU6", StubServer.baseUrl() + "/files/splash.png", StubServer.baseUrl() + "/project/c1");
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        SplashScreenActivity splash = controller.get();
        runUntil(splash, () -> splash.findViewById(R.id.cover).getVisibility() == View.GONE);
        // Tears the splash down while the ad shows; no timer may start a screen afterwards.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void viewingTheSplashAdOpensItsLinkInsteadOfHome() throws Exception {
        Misc.setAd("3FO4K4VYQNU6", StubServer.baseUrl() + "/files/splash.png", StubServer.baseUrl() + "/challenge/ch1");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        runUntil(splash, () -> splash.findViewById(R.id.cover).getVisibility() == View.GONE);
        // Viewing the ad opens its link in a web page instead of home.
        splash.findViewById(R.id.view_detail).performClick();
        // lastStarted passes over any parent stack launched along with the page.
        Intent web = lastStarted(splash);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(StubServer.baseUrl() + "/challenge/ch1", web.getStringExtra("url"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aDeepLinkOpensItsPost() throws Exception {
        // The link's last path segment becomes the post id: /project/c1 opens post c1.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(StubServer.baseUrl() + "/project/c1"));
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, link).setup().get();
        runUntil(splash, splash::isFinishing);
        Intent detail = lastStarted(splash);
        assertEquals(CommunityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c1", detail.getStringExtra("obsContentId"));
    }

    @Test
    public void aPushOpensItsPage() throws Exception {
        // Same action a MobPush open gives, with the k-url extra already set; only the path is
        // checked, since the host comes from resolving against the server.
        Intent push = new Intent("push_open_action").putExtra("k-url", "/challenge/7");
        SplashScreenActivity pushed = Robolectric.buildActivity(SplashScreenActivity.class, push).setup().get();
        runUntil(pushed, pushed::isFinishing);
        Intent web = lastStarted(pushed);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("/challenge/7", Uri.parse(web.getStringExtra("url")).getPath());
    }
}
