package routes;

import android.content.Context;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The app's routes: path to screen, loaded from the generated route group.
 */
public final class RouteCenter {
    public static final Map<String, RouteMeta> routes = new HashMap<>();

    private RouteCenter() {
    }

    public static synchronized void init(Context context, Executor executor) {
        new ARouter$$Group$$app().loadInto(routes);
    }
}
