/*
 * Checks the render task list against the stub server. The first request asks for 20 tasks and
 * shows the default task together with its resolution and ratio text. After 20 more tasks are put
 * on the stub, the default task moves to the second page, which loads when the list is scrolled to
 * its end.
 */
package com.alvera.app.scaffold.ui.render.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stub.server.Render;
import stub.server.StubServer;
import support.AppTest;

public class RenderTaskListTest extends AppTest {

    @Test
    public void theTaskListShowsTheServersTasks() {
        signIn("ann@example.com");
        RenderTaskListActivity activity = Robolectric.buildActivity(RenderTaskListActivity.class).setup().get();
        List<String> shown = new ArrayList<>();
        // Rows bind asynchronously, so the visible texts are gathered afresh on each poll.
        waitFor(() -> {
            shown.clear();
            texts(activity.getWindow().getDecorView(), shown);
            return shown.contains("Walkthrough");
        });
        assertEquals("20", StubServer.last("/gateway/render/picbiz/api/c/batchrender/tasklist").param("num"));
        assertTrue(shown.toString(), shown.contains("720P 16:9"));
    }

    @Test
    public void twentyTasksComeAPageAndScrollingToTheEndLoadsTheNext() {
        signIn("ann@example.com");
        // With 20 new tasks the first page is filled by them alone, so Walkthrough moves to page
        // two.
        Render.addTasks("u1", 20);
        RenderTaskListActivity activity = Robolectric.buildActivity(RenderTaskListActivity.class).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> (list[0] = recycler(activity.getWindow().getDecorView())) != null && list[0].getChildCount() > 0);
        List<String> shown = new ArrayList<>();
        texts(list[0], shown);
        assertTrue(shown.toString(), shown.contains("Task 19") && !shown.contains("Walkthrough"));
        list[0].scrollToPosition(list[0].getAdapter().getItemCount() - 1);
        waitFor(() -> {
            // The list is scrolled again on each poll, because the appended page makes it longer.
            list[0].scrollToPosition(list[0].getAdapter().getItemCount() - 1);
            shown.clear();
            texts(list[0], shown);
            return shown.contains("Walkthrough");
        });
        // The request for the next page carries a real obsLastId rather than the text "null".
        assertNotEquals("null", StubServer.last("/gateway/render/picbiz/api/c/batchrender/tasklist").param("obsLastId"));
    }
}
