package com.alvera.app.scaffold.ui.render.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvera.app.scaffold.common.App;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.login.TokenStore;
import stub.server.Accounts;
import stub.server.StubServer;
import support.AppTest;

public class RenderTaskListTest extends AppTest {

    static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void theTaskListShowsTheServersTasks() {
        JsonObject tokens = Accounts.signIn("ann@example.com");
        TokenStore.saveRefreshToken(App.instance, tokens.get("refresh_token").getAsString());
        TokenStore.syncJwtCookie(tokens.get("access_token").getAsString());
        RenderTaskListActivity activity = Robolectric.buildActivity(RenderTaskListActivity.class).setup().get();
        List<String> shown = new ArrayList<>();
        waitFor(() -> {
            shown.clear();
            texts(activity.getWindow().getDecorView(), shown);
            return shown.contains("Walkthrough");
        });
        assertEquals("20", StubServer.last("/gateway/render/picbiz/api/c/batchrender/tasklist").param("num"));
        assertTrue(shown.toString(), shown.contains("720P 16:9"));
    }
}
