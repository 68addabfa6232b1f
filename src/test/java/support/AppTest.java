package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.http.base.DiyCipher;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.login.TokenStore;
import stub.server.Accounts;
import stub.server.StubServer;

/**
 * Base of the tests that run the app against the backend stand-in: a fresh store for each test,
 * and the app's process-wide state cleared after it, as a new process would have it.
 */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
        byte[] key = StubServer.cipherKey();
        System.arraycopy(key, 0, DiyCipher.H5_TOOLS_VIGENERE_KEY, 0, key.length);
    }

    /** Signs this account in as a log-in leaves the app: its refresh token stored, its session cookie set. */
    public static void signIn(String email) {
        JsonObject tokens = Accounts.signIn(email);
        TokenStore.saveRefreshToken(App.instance, tokens.get("refresh_token").getAsString());
        TokenStore.syncJwtCookie(tokens.get("access_token").getAsString());
    }

    /** Adds the text of every TextView at or under this view, in tree order. */
    public static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first RecyclerView at or under this view (null for none, or for a null view). */
    public static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView || view == null) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @After
    public void clearProcessState() throws Exception {
        AppState.clear();
    }

    /** Rows as the list has been told of them from now on; getItemCount() while the notices match the data. */
    public static int[] toldRows(RecyclerView.Adapter<?> adapter) {
        int[] rows = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { rows[0] += count; }
            @Override public void onItemRangeRemoved(int start, int count) { rows[0] -= count; }
        });
        return rows;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
