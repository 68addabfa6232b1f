/*
 * Sends analytics records to a separate stats host and measures how long pages stay in view.
 * startTrackViewTimer stores a start time in the static TIME_MAP under a key built from the page
 * id. endTrackViewTimer later computes the elapsed seconds, removes the entry, and sends a
 * duration record. Every record goes through send(Context, ArrayMap), which adds the device id,
 * brand and model, user agent and all UTM_MAP entries before posting with no-op callbacks. Both
 * maps are static, so every LogRepository instance shares the same timers and UTM values.
 */
package com.alvera.app.scaffold.http;

import android.content.Context;
import android.os.Build;
import android.util.ArrayMap;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.callback.ResponseCallback;
import client.ApiClient;
import app.AppConfig;
import app.AppContainer;
import app.common.DeviceIdStore;
import app.network.ApiException;
import app.network.HttpMethod;
import app.network.RequestOptions;

public class LogRepository {
    private static final String BASE_URL = "https://actionstat.example";
    public static final String UTM_PREFIX = "utm_";
    private static final String VIEW_PAGE_PRE = "view_page";
    /**
     * Every entry here is copied into every outgoing record by send.
     */
    public static Map<String, String> UTM_MAP = new HashMap<>();
    /**
     * Running view timers, keyed by "view_page" plus page id and shared by all instances.
     */
    public static Map<String, TimerEventInfo> TIME_MAP = new HashMap<>();

    private void endTrackTimer(Context context, String key, ArrayMap<String, Object> param) {
        long duration = getTimerEventDuration(key);
        // The entry is removed before the duration is checked, so a timer that ends too soon is
        // discarded and never reported.
        TIME_MAP.remove(key);
        if (duration <= 0) return;
        // A null param is replaced with a new map, so the duration and action can always be added.
        if (param == null) {
            param = new ArrayMap<>();
        }
        param.put("action", LogAction.DURATION.getValue());
        param.put("duration", duration);
        send(context, param);
    }

    private long getTimerEventDuration(String key) {
        if (TIME_MAP.containsKey(key)) {
            TimerEventInfo info = TIME_MAP.get(key);
            if (info != null) {
                long now = new Date().getTime();
                // Elapsed time in whole seconds, truncated: 1999 ms gives 1, and 900 ms gives 0,
                // which falls through to -1.
                long duration = (now - info.startDate.getTime()) / 1000;
                if (duration > 0) {
                    // startTrackTimer always sets info.duration to 0, so with the shown callers
                    // this equals the elapsed seconds alone.
                    return info.duration + duration;
                }
            }
        }
        // Returned when the key is missing, the entry is null, or under one second has passed;
        // endTrackTimer then sends nothing.
        return -1;
    }

    private void startTrackTimer(String key) {
        TimerEventInfo info = new TimerEventInfo();
        info.duration = 0;
        info.startDate = new Date();
        // Starting again with the same key replaces the earlier start time.
        TIME_MAP.put(key, info);
    }

    public void endTrackViewTimer(Context context, String pageId, String userId) {
        // No separator is added: pageId "home" gives "view_pagehome". The key must be built the
        // same way as in startTrackViewTimer or no timer is found.
        String key = VIEW_PAGE_PRE + pageId;
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("page_name", pageId);
        if (userId != null)
            param.put("userId", userId);
        endTrackTimer(context, key, param);
    }

    /**
     * action must not be null, since getValue is called on it. Each other argument is added only
     * when non-null.
     */
    public void send(Context context, String userId, String pageId, LogAction action, String eventId, String eventName, String extra) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        if (userId != null)
            param.put("userId", userId);
        param.put("action", action.getValue());
        if (eventId != null)
            param.put("click_name", eventId);
        if (pageId != null)
            param.put("page_name", pageId);
        if (eventName != null)
            param.put("event_name", eventName);
        if (extra != null)
            param.put("extra", extra);

        send(context, param);
    }

    public void startTrackViewTimer(String pageId) {
        String key = VIEW_PAGE_PRE + pageId;
        startTrackTimer(key);
    }

    public void send(Context context, ArrayMap<String, Object> params) {
        // The application context must be an AppContainer, or this cast throws ClassCastException.
        AppContainer app = (AppContainer) context.getApplicationContext();

        // Built from a plain builder, not a repository default builder, so the base URL, path,
        // headers and content type are all set by hand here.
        final RequestOptions.RequestOptionsBuilder builder = new RequestOptions.RequestOptionsBuilder();
        ArrayMap<String, Object> headers = new ArrayMap<>();
        headers.put("user-agent", AppConfig.buildUserAgent(app));
        builder.method = HttpMethod.POST;
        builder.headers = headers;
        builder.baseUrl = BASE_URL;
        builder.function = "/api/toolbehaviors/example_app_visitor/log";
        builder.contentType = "application/json; charset=utf-8";
        // Lazily create the shared device id store
        if (DeviceIdStore.instance == null) {
            DeviceIdStore.instance = new DeviceIdStore(app);
        }
        // The device fields are written into the caller's params map, so that map is changed by
        // this call.
        params.put("qhdi", DeviceIdStore.instance.getUuid());
        params.put("device_type", Build.BRAND + "," + Build.MODEL);
        params.put("ua", AppConfig.buildUserAgent(app));

        // UTM entries are applied last, so they overwrite any earlier key of the same name.
        for (String key: UTM_MAP.keySet()) {
            params.put(key, UTM_MAP.get(key));
        }
        builder.params = params;
        final RequestOptions options = new RequestOptions(builder);
        // The callbacks are all empty; delivery failures and responses are ignored.
        ApiClient.Holder.INSTANCE.request(options, String.class, null, null, new ResponseCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccessful(String response) {

            }

            @Override
            public void onFailure(ApiException error) {

            }
        });
    }

    /**
     * The lowercase value, not the constant name, is what is sent as action.
     */
    public enum LogAction {
        SYSTEM("system"),
        VIEW("view"),
        CLICK("click"),
        DURATION("duration");

        private final String value;

        LogAction(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
