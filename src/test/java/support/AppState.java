package support;

import com.alvera.app.scaffold.common.user.UserManager;
import com.alvera.lib.network.cookie.CookieStore;
import com.bumptech.glide.Glide;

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
        EventHub.defaultInstance = null;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        UserManager.instance = null;
        DeviceIdStore.instance = null;
        CookieStore.Holder.instance.manager = null;
        Router.hasInit = false;
        RouterCore.hasInit = false;
        androidx.appcompat.app.a0_2.b = null;
        Glide.tearDown();
        com.alvera.app.scaffold.view.share.ShareActivity.sharedContent = null;
    }
}
