/*
 * Application subclass that sets up MMKV, the router and the log repositories, and records click,
 * view and system log events tagged with the current user's id. The current user is loaded lazily
 * through the UserManager singleton from JSON stored under "USER_KEY" and written back by setUser.
 * Registering itself for activity lifecycle callbacks lets it count started activities. When that
 * count reaches zero it marks the app as backgrounded, and the next start logs "become_active".
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.facade.service.InterceptorService;
import com.alvera.app.scaffold.common.user.UserEntity;
import com.alvera.app.scaffold.common.user.UserManager;
import com.alvera.app.scaffold.http.EventRepository;
import com.alvera.app.scaffold.http.LogRepository;
import com.tencent.mmkv.MMKV;

import app.common.GsonProvider;

import log.Logger;

import router.Router;
import router.RouterCore;

import routes.RouteCenter;

public class AppContainer extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Started minus stopped activities; only onActivityStarted and onActivityStopped change it.
     */
    public int activityCount = 0;
    public LogRepository logRepository;
    public EventRepository eventRepository;
    /**
     * Set when activityCount reaches zero and cleared on the next start, after the "become_active"
     * event is sent.
     */
    public boolean inBackground = false;
    /**
     * Last page passed to logView; logClick attaches it to click events.
     */
    public String currentPage = null;

    /**
     * Returns the user cached in UserManager, otherwise parses the stored JSON into that cache. If
     * nothing is stored it returns an empty built entity without caching it, so the next call
     * reads preferences again.
     */
    public final UserEntity getUserInfo() {
        if (UserManager.instance == null) {
            UserManager.instance = new UserManager(this);
        }
        UserManager manager = UserManager.instance;
        UserEntity user = manager.user;
        if (user == null) {
            String json = manager.preferences.getString("USER_KEY", null);
            if (json != null) {
                manager.user = GsonProvider.gson.fromJson(json, UserEntity.class);
            }
            UserEntity cached = manager.user;
            user = cached == null ? UserEntity.builder().build() : cached;
        }
        return user;
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs before onCreate, so MMKV is ready before anything else in the app reads it.
        MMKV.initialize(this);
    }

    /**
     * Updates the in-memory user first, then stores it as JSON; apply writes to disk
     * asynchronously, so the in-memory value is what reads see at once.
     */
    public final void setUser(UserEntity user) {
        if (UserManager.instance == null) {
            UserManager.instance = new UserManager(this);
        }
        UserManager manager = UserManager.instance;
        manager.user = user;
        String json = GsonProvider.gson.toJson(user);
        SharedPreferences.Editor editor = manager.editor;
        editor.putString("USER_KEY", json);
        editor.apply();
    }

    /**
     * logRepository is created in onCreate, so these logging methods must not run before it.
     */
    public final void logClick(String elementId, String elementContent) {
        logRepository.send(this, getUserInfo().getObsUserId(), currentPage, LogRepository.LogAction.CLICK, elementId, null, elementContent);
    }

    /**
     * The page is stored before sending, so later clicks are reported against this page.
     */
    public final void logView(String currentPage) {
        this.currentPage = currentPage;
        logRepository.send(this, getUserInfo().getObsUserId(), this.currentPage, LogRepository.LogAction.VIEW, null, null, null);
    }

    /**
     * System events carry no page, only the event name.
     */
    public final void logSystemEvent(String eventName) {
        logRepository.send(this, getUserInfo().getObsUserId(), null, LogRepository.LogAction.SYSTEM, null, eventName, null);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Going from activity A to B, B starts before A stops, so the count goes 1→2→1 and never
        // reaches zero. Pressing Home takes it 1→0, and returning takes it 0→1, which logs
        // become_active.
        activityCount++;
        if (inBackground) {
            logSystemEvent("become_active");
            inBackground = false;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {
        activityCount--;
        if (activityCount == 0) {
            inBackground = true;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialize the router once and resolve its interceptor service
        if (!Router.hasInit) {
            Logger logger = RouterCore.logger;
            Router.logger = logger;
            logger.info("ARouter::", "ARouter init start.");
            synchronized (RouterCore.class) {
                RouterCore.context = this;
                RouteCenter.init(this, RouterCore.executor);
                logger.info("ARouter::", "ARouter init success!");
                RouterCore.hasInit = true;
                RouterCore.handler = new Handler(Looper.getMainLooper());
            }
            Router.hasInit = true;
            if (Router.hasInit) {
                Router.getInstance();
                RouterCore.interceptorService = (InterceptorService) Router.build("/arouter/service/interceptor").navigation();
            }
            logger.info("ARouter::", "ARouter init over.");
        }
        // Registers this object so the start and stop counters above receive callbacks.
        registerActivityLifecycleCallbacks(this);
        logRepository = new LogRepository();
        eventRepository = new EventRepository();
    }
}
