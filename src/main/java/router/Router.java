package router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import log.Logger;
import routes.RouteCenter;

/**
 * Opens a screen by its route path, such as "/app/publish".
 */
public final class Router {
    private static final Router INSTANCE = new Router();
    public static volatile boolean hasInit;
    public static Logger logger;

    private Router() {
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    public static Postcard build(String path) {
        return new Postcard(path);
    }

    /**
     * One navigation: the path and the extras handed to the screen.
     */
    public static final class Postcard {
        public final String path;
        public final Bundle extras = new Bundle();

        Postcard(String path) {
            this.path = path;
        }

        public Postcard withString(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        public Object navigation() {
            return navigation(RouterCore.context);
        }

        /**
         * Starts the route's activity; a path with no route, or one that is not a screen, opens
         * nothing and gives null.
         */
        public Object navigation(Context context) {
            RouteMeta meta = RouteCenter.routes.get(path);
            if (meta == null || meta.getType() != RouteType.ACTIVITY) {
                RouterCore.logger.warning("ARouter::", "There's no route matched: " + path);
                return null;
            }
            Intent intent = new Intent(context, meta.getDestination()).putExtras(extras);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return null;
        }
    }
}
