/*
 * Turns a RequestOptions into a call on the ApiService made for its base URL, subscribes to it,
 * and parses the string body into the caller's type. Headers and parameters are first stripped of
 * null values. An optional decryptor is registered for the full URL, and an optional parser
 * replaces DefaultParser. Parse errors and transport errors both become ApiException before
 * reaching the callback, and Holder.INSTANCE gives one shared client.
 */
package client;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alvera.app.scaffold.http.data.CMD;
import com.alvera.lib.network.parser.DefaultParser;
import com.alvera.lib.network.parser.Parser;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import api.ApiService;
import app.callback.ResponseCallback;
import app.net.cachestore.CacheManager;
import app.network.ApiException;
import app.network.RequestOptions;
import app.network.ShineOptions;
import cipher.Decryptor;
import network.NetworkClient;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import reactive.Call;
import reactive.Emitter;
import retrofit2.HttpException;

/**
 * Sends one request described by RequestOptions and hands the parsed result, or an ApiException,
 * to the callback on the main thread: onStart, then onSuccessful or onFailure, then onFinish.
 */
public final class ApiClient {
    private static final Gson GSON = new Gson();
    /**
     * Bound to the main looper, so the callback's results arrive on the main thread whatever
     * thread the call emits on.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public <T> void request(RequestOptions options, Type type, Class<? extends Parser> parserClass,
                            Class<? extends Decryptor> cipherClass, ResponseCallback<T> callback) {
        // Called at once on the caller's thread, before any request work, unlike the later
        // callbacks, which are posted.
        callback.onStart();
        // The full URL is the resolved host plus the function; it keys the decoder and is passed
        // to the parser and to any ApiException.
        String url = CacheManager.resolveHost(options.baseUrl) + options.function;
        ApiService service = CacheManager.Holder.INSTANCE.forBaseUrl(options.baseUrl).create(ApiService.class);
        // Registered before subscribing, so the decoder is in place when the body arrives; each
        // request builds a new instance.
        if (cipherClass != null) {
            CacheManager.Holder.INSTANCE.addDecoder(url, newInstance(cipherClass));
        }
        Map<String, Object> headers = withoutNulls(options.headers);
        Map<String, Object> params = withoutNulls(options.params);
        Call<String> call;
        // POST and PUT send the params in a body; DELETE, GET and any other method pass the
        // null-free params map.
        switch (options.method) {
            case POST:
                call = service.post(options.function, headers, body(options));
                break;
            case PUT:
                call = service.put(options.function, headers, body(options));
                break;
            case DELETE:
                call = service.delete(options.function, headers, params);
                break;
            default:
                call = service.get(options.function, headers, params);
                break;
        }
        log(options);
        call.subscribe(new Emitter<String>() {
            @Override
            public void onNext(String body) {
                // Parsing runs on the thread that delivers the body, and only the hand-off to the
                // callback is posted; a parse ApiException takes the failure path, so onFinish
                // still follows.
                try {
                    T data = parse(url, body, type, parserClass);
                    main.post(() -> {
                        callback.onSuccessful(data);
                        callback.onFinish();
                    });
                } catch (ApiException e) {
                    onFailure(e);
                }
            }

            @Override
            public void onError(Throwable error) {
                onFailure(toApiException(url, error));
            }

            private void onFailure(ApiException e) {
                // onFailure and onFinish are posted together, so onFinish always comes right after
                // the failure.
                main.post(() -> {
                    callback.onFailure(e);
                    callback.onFinish();
                });
            }
        });
    }

    /**
     * Reads a body with the given parser, or with DefaultParser when there is none.
     */
    public <T> T parse(String url, String body, Type type, Class<? extends Parser> parserClass) throws ApiException {
        // A new parser is built by reflection on each call through its no-arg constructor.
        Parser parser = parserClass == null ? new DefaultParser() : newInstance(parserClass);
        return parser.parse(url, body, type);
    }

    private static RequestBody body(RequestOptions options) {
        MediaType mediaType = MediaType.get(options.contentType);
        // Matching by prefix lets a value such as "application/x-www-form-urlencoded;
        // charset=UTF-8" still count as a form; each value goes through String.valueOf, so 3
        // becomes "3".
        if (options.contentType.startsWith("application/x-www-form-urlencoded")) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : withoutNulls(options.params).entrySet()) {
                form.add(param.getKey(), String.valueOf(param.getValue()));
            }
            return form.build();
        }
        // Any other content type gets the params as JSON, or "{}" when params is null.
        return RequestBody.create(options.params == null ? "{}" : GSON.toJson(options.params), mediaType);
    }

    /**
     * Always returns a new map, e.g. {a=1, b=null} gives {a=1} and null gives an empty map.
     */
    private static Map<String, Object> withoutNulls(Map<String, Object> map) {
        Map<String, Object> copy = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    copy.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return copy;
    }

    /**
     * A status outside 2xx keeps its status, and the code and message of an envelope in its body;
     * a transport failure keeps its message.
     */
    private static ApiException toApiException(String url, Throwable error) {
        ApiException exception = new ApiException();
        exception.url = url;
        // Starts from the throwable's message, which a transport failure keeps.
        exception.errorMessage = error.getMessage();
        if (error instanceof HttpException) {
            HttpException http = (HttpException) error;
            exception.httpStatus = http.code();
            try {
                // If reading or parsing the error body throws for any reason, the message becomes
                // the HTTP reason text instead.
                CMD<?> cmd = GSON.fromJson(http.response().errorBody().string(), CMD.class);
                if (cmd != null) {
                    exception.errorMessage = cmd.message;
                    exception.code = Integer.valueOf(cmd.code);
                }
            } catch (Exception e) {
                exception.errorMessage = http.message();
            }
        }
        return exception;
    }

    private static void log(RequestOptions options) {
        ShineOptions shine = NetworkClient.Holder.instance.options;
        // Logs only when the shared network options exist and have logging turned on.
        if (shine != null && shine.logEnable) {
            Log.d(shine.logTag, options.toString());
        }
    }

    private static <C> C newInstance(Class<C> cls) {
        try {
            // Any failure to find or call the no-arg constructor becomes an unchecked
            // IllegalStateException, thrown out of request or parse.
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Java builds INSTANCE when Holder is first used, not when ApiClient itself loads.
     */
    public static final class Holder {
        public static final ApiClient INSTANCE = new ApiClient();
    }
}
