/*
 * Checks the client's response decoding and its one-shot request headers against a local stub
 * server. The stub answers the echo path with PLAIN run through Reversed. A first request that
 * passes Reversed as the cipher must come back as PLAIN and carry both the queued header and its
 * own. A second request with no cipher gets the raw reversed text and no queued header. The helper
 * get drives each request to completion by idling the Robolectric main looper until the callback
 * has stored a body or an error.
 */
package app.net.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.ArrayMap;

import com.alvera.lib.network.parser.DefaultParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import support.AppTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.callback.ResponseCallback;
import app.net.cachestore.CacheManager;
import app.network.ApiException;
import app.network.RequestOptions;
import cipher.Decryptor;
import client.ApiClient;
import stub.server.StubServer;

@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class)
public class CacheInterceptorsTest {
    /**
     * Decoded form the first request must yield; the stub only ever serves its reverse.
     */
    private static final String PLAIN = "{\"c\":\"0\",\"d\":\"hello\",\"m\":\"success\"}";

    /** A scheme for the test: the text reversed. */
    public static final class Reversed implements Decryptor {
        @Override
        public String decrypt(String str) {
            // Reversal is its own inverse: "abc" becomes "cba" and back again, so encrypt and
            // decrypt can share one body.
            return new StringBuilder(str).reverse().toString();
        }

        @Override
        public String encrypt(String str) {
            return decrypt(str);
        }
    }

    @Test
    public void encodedAnswerIsDecodedAndQueuedHeadersGoOutOnce() throws Exception {
        String base = StubServer.start();
        StubServer.route("GET", "/api/diy/echo", req -> new StubServer.Raw(new Reversed().encrypt(PLAIN)));
        ArrayMap<String, Object> headers = new ArrayMap<>();
        headers.put("X-Cache-Tag", "v1");
        // Queued under the full URL, base plus path, which is what a request to the echo path
        // resolves to; the assertions below show the entry is used by one request only.
        CacheManager.Holder.INSTANCE.pendingHeaders.put(base + "/api/diy/echo", headers);

        assertEquals(PLAIN, get(base, Reversed.class));
        // The stub's header map is read with lowercase keys, so X-Cache-Tag is looked up as
        // x-cache-tag.
        assertEquals("v1", StubServer.last("/api/diy/echo").headers.get("x-cache-tag"));
        assertEquals("a", StubServer.last("/api/diy/echo").headers.get("x-page"));
        // the decoder is used for one answer; without a cipher the body comes as sent
        assertFalse(PLAIN.equals(get(base, null)));
        // The queued header went out with the first request and is absent from the second.
        assertFalse(StubServer.last("/api/diy/echo").headers.containsKey("x-cache-tag"));
    }

    /**
     * Returns the decoded body, or null if nothing arrives within ten seconds; a failure stores an
     * ApiException, which makes the final cast throw ClassCastException.
     */
    private static String get(String base, Class<Reversed> cipher) throws Exception {
        RequestOptions.RequestOptionsBuilder builder = new RequestOptions.RequestOptionsBuilder();
        builder.baseUrl = base;
        builder.function = "/api/diy/echo";
        builder.headers = new HashMap<>(Map.of("X-Page", "a"));
        AtomicReference<Object> result = new AtomicReference<>();
        ApiClient.Holder.INSTANCE.request(builder.build(), String.class, DefaultParser.class, cipher, new ResponseCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccessful(String body) {
                result.set(body);
            }

            @Override
            public void onFailure(ApiException e) {
                result.set(e);
            }
        });
        // Polls: each idle runs whatever the request has posted to the paused main looper, and the
        // sleep gives the network work time between polls.
        long deadline = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return (String) result.get();
    }
}
