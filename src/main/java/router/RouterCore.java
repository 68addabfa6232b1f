/*
 * Holds the router's shared static state; Router's Postcard.navigation() without a context uses
 * the context here and logs through this logger. The executor runs its tasks one at a time, in the
 * order they were submitted.
 */
package router;

import android.content.Context;
import android.os.Handler;

import com.alibaba.android.arouter.facade.service.InterceptorService;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import log.Logger;

/**
 * The router's state, set up once at start.
 */
public final class RouterCore {
    public static final Logger logger = new Logger();
    public static final Executor executor = Executors.newSingleThreadExecutor();
    public static volatile boolean hasInit;
    public static Context context;
    public static Handler handler;
    public static InterceptorService interceptorService;

    private RouterCore() {
    }
}
