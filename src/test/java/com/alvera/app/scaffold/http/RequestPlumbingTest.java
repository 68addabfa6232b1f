/*
 * Exercises the request path from repositories through the stub server back to CallbackObserver,
 * and the login and event wiring around it. One test checks that a repository call reaches the
 * server with its parameters and that its result arrives on the main looper. Two check failure
 * handling: an expired session forces the login screen and clears the stored session, while
 * another server error only shows its message in a toast. The last checks that AppLog.register and
 * a post on the default EventBus reach a subscriber.
 */
package com.alvera.app.scaffold.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.util.ArrayMap;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.http.data.AdData;
import com.alvera.app.scaffold.http.data.UserInfoData;
import com.alvera.app.scaffold.ui.login.NewLoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpCookie;
import java.util.Arrays;
import java.util.List;

import app.AppConfig;
import app.event.EventLogin;
import app.log.AppLog;
import app.login.TokenStore;
import com.alvera.lib.network.cookie.CookieStore;
import observer.CallbackObserver;
import stub.server.StubServer;
import support.AppTest;

public class RequestPlumbingTest extends AppTest {

    @Test
    public void aRequestReachesTheServerAndItsResultComesBackOnTheMainThread() {
        // Slot 0 holds the list or the error, slot 1 the looper the success callback ran on;
        // Looper.myLooper() is null on a thread without one, so a background delivery fails the
        // assertSame.
        Object[] result = new Object[2];
        new OtherRepository().requestAdInfo(Arrays.asList("3FO4K4VYQUJ8", "3FO4K4VYQNU6")).subscribe(new CallbackObserver<List<AdData>>(
                ads -> {
                    result[0] = ads;
                    result[1] = Looper.myLooper();
                },
                error -> result[0] = error));
        waitFor(() -> result[0] != null);
        // The two ids are joined with a comma and no spaces into one ids query parameter.
        assertEquals("3FO4K4VYQUJ8,3FO4K4VYQNU6", StubServer.last("/gateway/yuntai/api/niches").param("ids"));
        assertTrue(result[0] instanceof List);
        assertSame(Looper.getMainLooper(), result[1]);
    }

    @Test
    public void anExpiredSessionOpensLogInAndLogsOut() throws Exception {
        signIn("ann@example.com");
        // Replaces the signed-in token with one the stub rejects, so the next authenticated call
        // fails.
        TokenStore.syncJwtCookie("expired");
        Throwable[] failure = new Throwable[1];
        new UserRepository().getUserInfo().subscribe(new CallbackObserver<UserInfoData>(user -> { }, error -> failure[0] = error));
        waitFor(() -> failure[0] != null);
        Intent started = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), started.getComponent().getClassName());
        // A burst of 401 answers shows one login screen: the one on top takes the later starts.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, App.instance.getPackageManager()
                .getActivityInfo(started.getComponent(), 0).launchMode);
        assertFalse(App.isLoggedIn());
        // Logging out must also empty the cookie jar used by the network layer, not just clear the
        // app's login flag.
        assertTrue(CookieStore.Holder.instance.manager.getCookieStore().getCookies().isEmpty());
    }

    @Test
    public void anotherServerErrorShowsItsMessageAndKeepsTheSession() {
        signIn("ann@example.com");
        Throwable[] failure = new Throwable[1];
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("name", "x");
        new UserRepository().updateUserInfo(params).subscribe(new CallbackObserver<String>(ok -> { }, error -> failure[0] = error));
        waitFor(() -> failure[0] != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // The toast text is exactly the error's message.
        assertEquals(failure[0].getMessage(), ShadowToast.getTextOfLatestToast());
        assertTrue(App.isLoggedIn());
        // Null means no screen was started, so this error did not take the login route.
        assertNull(shadowOf(App.instance).getNextStartedActivity());
    }

    /**
     * Keeps the last EventLogin delivered through its Subscribe method.
     */
    public static final class Listener {
        Object received;

        @Subscribe
        public void onEvent(EventLogin event) {
            received = event;
        }
    }

    @Test
    public void anEventPostedOnTheBusReachesSubscribersOfTheFacade() {
        Listener listener = new Listener();
        AppLog.register(listener);
        EventLogin event = new EventLogin(true);
        // EventBus delivers in its default posting mode synchronously on this thread, so the field
        // is set before post returns.
        EventBus.getDefault().post(event);
        assertSame(event, listener.received);
        // The default bus outlives the test, so a listener left registered would receive later
        // tests' events.
        AppLog.unregister(listener);
    }
}
