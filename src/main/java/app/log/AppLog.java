/*
 * Wraps the default EventBus for registering, unregistering and posting events. It also writes
 * Android log lines tagged with a class's simple name, sets a view's visibility only when the view
 * is non-null, and returns the app's internal files folder.
 */
package app.log;

import android.util.Log;
import android.view.View;

import java.io.File;

import appcontext.AppContextHolder;
import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus (the default EventBus that EventHub installs) and its plain logs.
 */
public final class AppLog {
    private AppLog() {
    }

    /**
     * Registration is skipped for a subscriber that is already registered, because EventBus
     * rejects registering the same object twice.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void log(int priority, Class<?> source, String tag, String message, Throwable error) {
        // The tag is the source class's simple name; a non-null error appends a newline and its
        // full stack trace to the message, and a null one adds nothing.
        Log.println(priority, source.getSimpleName(), message + (error == null ? "" : "\n" + Log.getStackTraceString(error)));
    }

    public static void logDebug(Class<?> source, String message) {
        Log.d(source.getSimpleName(), message);
    }

    public static void logInfo(Class<?> source, String message) {
        Log.i(source.getSimpleName(), message);
    }

    public static void setViewVisibility(int visibility, View view) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** The folder for files the app keeps, such as downloaded rule files. */
    public static File logDir() {
        // AppContextHolder.context must be set before this is called, or the call throws.
        return AppContextHolder.context.getFilesDir();
    }
}
