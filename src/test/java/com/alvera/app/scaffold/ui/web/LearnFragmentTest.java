/*
 * Hosts a learn fragment in a bare activity under Robolectric and checks that the web view placed
 * in its frame layout loads the stub server's /learn page.
 */
package com.alvera.app.scaffold.ui.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.alvera.capp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.server.StubServer;
import support.AppTest;

public class LearnFragmentTest extends AppTest {

    /** Nothing in the app creates the learn page yet, so the test hosts it in a plain activity. */
    @Test
    public void theLearnPageLoadsInItsFrame() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LearnFragment<>()).commitNow();
        // The lookup is polled rather than done at once, so the check does not depend on the web
        // view existing the moment the commit returns.
        waitFor(() -> activity.findViewById(R.id.web_content) != null);
        WebView web = activity.findViewById(R.id.frame_layout).findViewById(R.id.web_content);
        assertEquals(StubServer.baseUrl() + "/learn", shadowOf(web).getLastLoadedUrl());
    }
}
