package support;

import com.alvera.app.scaffold.common.user.UserManager;
import com.alvera.app.scaffold.utils.svg.SvgRequestHolder;
import com.alvera.lib.network.cookie.CookieStore;
import com.bumptech.glide.Glide;
import com.facebook.internal.FacebookDialogBase;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

import app.common.DeviceIdStore;
import eventhub.EventHub;
import router.Router;
import router.RouterCore;

/**
 * The app keeps some state in statics for the life of its process; Robolectric runs every test in
 * one process, so each test ends by clearing it.
 */
final class AppState {
    private AppState() {
    }

    static void clear() throws Exception {
        // Requests still running finish first: their answers (a 401 logs out) must not reach the next test.
        Field http = app.net.cachestore.CacheManager.class.getDeclaredField("client");
        http.setAccessible(true);
        okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) http.get(app.net.cachestore.CacheManager.Holder.INSTANCE);
        for (int i = 0; client != null && client.dispatcher().runningCallsCount() > 0 && i < 500; i++) {
            Thread.sleep(10);
        }
        EventHub.defaultInstance = null;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        UserManager.instance = null;
        DeviceIdStore.instance = null;
        CookieStore.Holder.instance.manager = null;
        Router.hasInit = false;
        RouterCore.hasInit = false;
        SvgRequestHolder.instance = null;
        Glide.tearDown();
        com.google.firebase.messaging.FirebaseMessaging.setTestToken(null);
        com.mob.pushsdk.MobPush.setTestRegistrationId(null);
        FacebookDialogBase.lastShown = null;
        com.google.android.gms.auth.api.identity.Identity.setTestToken(null);
        com.facebook.login.widget.LoginButton.setTestToken(null);
        Field providers = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        providers.setAccessible(true);
        ((java.util.Map<?, ?>) providers.get(null)).clear();
        app.download.RewardHolder.info = null;
        com.alvera.app.scaffold.view.share.ShareActivity.sharedContent = null;
    }
}
