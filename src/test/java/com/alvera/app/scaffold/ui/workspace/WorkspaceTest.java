/*
 * Opens the tab screen on its workspace tab under Robolectric, signs in accounts the stub server
 * knows, and checks the two workspace lists: videos and designs. Each test waits for a list to
 * bind rows, then checks row contents, the paging requests the stub server records, and the
 * screens a tap starts. The empty video view, the share flow and the switch to a sample design
 * after logout are checked through the same request log.
 */
package com.alvera.app.scaffold.ui.workspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.design.DesignDetailActivity;
import com.alvera.app.scaffold.ui.render.tasks.RenderTaskListActivity;
import com.alvera.app.scaffold.ui.render.video.VideoPlayActivity;
import com.alvera.app.scaffold.ui.tab.TabActivity;
import com.alvera.app.scaffold.view.share.ShareActivity;
import com.alvera.app.scaffold.ui.web.WebActivity;
import com.alvera.capp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.base.SimpleLoadMoreAdapter;
import app.event.LogoutEvent;
import app.log.AppLog;
import com.alvera.app.scaffold.ui.workspace.design.DesignListAdapter;
import stub.server.StubServer;
import support.AppTest;
import workspace.video.VideoListAdapter;
import workspace.video.VideoItem;

public class WorkspaceTest extends AppTest {

    /**
     * tabIndex 1 selects the workspace tab; page picks its inner tab, 0 for videos and 1 for
     * designs as the tests below use it.
     */
    private static TabActivity openWorkspace(int page) {
        Intent intent = new Intent(App.instance, TabActivity.class).putExtra("tabIndex", 1).putExtra("workspaceTabIndex", page);
        return Robolectric.buildActivity(TabActivity.class, intent).setup().get();
    }

    private static RecyclerView list(TabActivity activity, int id) {
        // The array carries the found list out of the polling lambda; polling also waits until at
        // least one row is laid out, so callers can read child 0 at once.
        RecyclerView[] found = new RecyclerView[1];
        waitFor(() -> {
            found[0] = recycler(activity.findViewById(id));
            return found[0] != null && found[0].getChildCount() > 0;
        });
        return found[0];
    }

    @Test
    public void myVideosListTheServersVideosAndATapOpensThePlayer() {
        signIn("ann@example.com");
        TabActivity activity = openWorkspace(0);
        RecyclerView videos = list(activity, R.id.recyclerView);
        VideoListAdapter adapter = (VideoListAdapter) videos.getAdapter();
        VideoItem item = adapter.items.get(0);
        String url = StubServer.baseUrl() + "/files/p1.mp4";
        assertEquals("Sunny loft", ((TextView) videos.getChildAt(0).findViewById(R.id.item_video_title)).getText().toString());
        // Tapping the first row opens the player with that video's server file URL.
        videos.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("videoUrl"));
        // The task list shadow view leads to the render task list screen.
        activity.findViewById(R.id.task_list_shadow).performClick();
        assertEquals(RenderTaskListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myVideosComeTwentyAPageAndScrollingToTheEndLoadsTheNext() {
        signIn("ann@example.com");
        // Adding twenty videos makes 21 in all, as the asserts show: 20 on the first page and one
        // more on the second.
        stub.server.Workspace.addVideos("u1", "d1", 20);
        TabActivity activity = openWorkspace(0);
        RecyclerView videos = list(activity, R.id.recyclerView);
        VideoListAdapter adapter = (VideoListAdapter) videos.getAdapter();
        assertEquals(20, adapter.items.size());
        String url = adapter.items.get(19).videoUrl;
        // The last item's id is taken from its file name: for ".../files/v7.mp4" the part after
        // the last '/' minus ".mp4" gives "v7".
        String last = url.substring(url.lastIndexOf('/') + 1, url.length() - ".mp4".length());
        videos.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.items.size() == 21);
        assertEquals("Sunny loft", adapter.items.get(20).title);
        // The next page is asked for with lastObsPicId set to the last id shown, a cursor rather
        // than a page number; the 21st row is "Sunny loft", the video the first test shows.
        assertEquals(last, StubServer.last("/gateway/render/picbiz/api/c/videomarkettool/publish/list").arg("lastObsPicId"));
    }

    @Test
    public void withNoVideosTheEmptyViewOffersToStartARender() throws Exception {
        // This account has no videos, so the video page shows its empty view.
        signIn("bob@example.com");
        TabActivity activity = openWorkspace(0);
        View[] page = new View[1];
        waitFor(() -> {
            // Searching the fragment manager finds the video list fragment's own view, so the
            // empty and tip ids are looked up inside it.
            for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.alvera.app.scaffold.ui.workspace.videos.VideoListFragment) {
                    page[0] = f.getView();
                }
            }
            return page[0] != null && page[0].findViewById(R.id.empty).getVisibility() == View.VISIBLE;
        });
        // The tip on the empty view opens the tab screen on tab 2 to start a render.
        page[0].findViewById(R.id.tip).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("tabIndex", -1));

        // pulling the empty view down asks again for the tasks and the videos
        long tasks = count("/gateway/render/picbiz/api/c/batchrender/tasklist");
        long videos = count("/gateway/render/picbiz/api/c/videomarkettool/publish/list");
        SwipeRefreshLayout empty = page[0].findViewById(R.id.empty);
        // SwipeRefreshLayout has no public call that fires its listener, so reflection reads the
        // private mListener field and invokes onRefresh as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(empty)).onRefresh();
        // Both endpoints must be hit again and the spinner stopped; with still no videos the empty
        // view stays shown.
        waitFor(() -> count("/gateway/render/picbiz/api/c/videomarkettool/publish/list") > videos
                && count("/gateway/render/picbiz/api/c/batchrender/tasklist") > tasks && !empty.isRefreshing());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    /**
     * Counts the stub server's recorded requests whose path equals the given one.
     */
    private static long count(String path) {
        return StubServer.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    @Test
    public void myDesignsListTheServersDesignsAndATapOpensTheDetail() {
        signIn("ann@example.com");
        TabActivity activity = openWorkspace(1);
        RecyclerView designs = list(activity, R.id.design_list_content);
        // Two designs come back for this account, fetched with count=5 per page.
        waitFor(() -> ((DesignListAdapter) designs.getAdapter()).items.size() == 2);
        assertEquals("5", StubServer.last("/api/wbs/app/design/list").param("count"));
        // The share icon's presence shows the first row is fully bound before it is tapped.
        waitFor(() -> designs.getChildAt(0).findViewById(R.id.item_design_list_share) != null);
        View first = designs.getChildAt(0);
        first.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DesignDetailActivity.class.getName(), started.getComponent().getClassName());
        // The detail screen receives the design id.
        assertNotNull(started.getStringExtra("obsDesignId"));
        // the add-design button opens the guide page
        activity.findViewById(R.id.new_design).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(StubServer.baseUrl() + "/pub/mobile/h5/guide", started.getStringExtra("url"));
    }

    @Test
    public void myDesignsComeFiveAPageAndScrollingToTheEndLoadsTheNextBeforeTheLoadMoreRow() {
        signIn("ann@example.com");
        // Four copies of design d2 are granted so the list outgrows one page: five rows first, a
        // sixth after page 2 is requested.
        for (int i = 0; i < 4; i++) {
            stub.server.Workspace.grantCopy("d2", "u1");
        }
        TabActivity activity = openWorkspace(1);
        RecyclerView designs = list(activity, R.id.design_list_content);
        DesignListAdapter adapter = (DesignListAdapter) designs.getAdapter();
        waitFor(() -> adapter.items.size() == 5);
        int[] announced = toldRows(adapter);
        designs.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.items.size() == 6);
        assertEquals("2", StubServer.last("/api/wbs/app/design/list").param("page"));
        // the new row is announced before the load-more row, which stays last
        assertEquals(7, announced[0]);
        // After the sixth design, position 6 must hold the load-more row, showing it stays after
        // the appended item.
        designs.scrollToPosition(6);
        waitFor(() -> designs.findViewHolderForAdapterPosition(6) != null);
        assertTrue(designs.findViewHolderForAdapterPosition(6) instanceof SimpleLoadMoreAdapter.LoadMoreViewHolder);
    }

    @Test
    public void theShareIconAsksForTheKeyAndOpensTheSheetWithTheLink() {
        signIn("ann@example.com");
        TabActivity activity = openWorkspace(1);
        RecyclerView designs = list(activity, R.id.design_list_content);
        waitFor(() -> designs.getChildAt(0).findViewById(R.id.item_design_list_share) != null);
        designs.getChildAt(0).findViewById(R.id.item_design_list_share).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        String id = started.getStringExtra("obsDesignId");
        // sharedContent is set once the share link arrives, so it is polled; the share request's
        // did parameter must be the tapped design's id.
        waitFor(() -> ShareActivity.sharedContent != null);
        assertEquals(id, StubServer.last("/api/wbs/v2/shares").param("did"));
        // The link must end in /pub/saas/apps/share/ and 32 hex digits; the value itself is passed
        // as the failure message.
        assertTrue(ShareActivity.sharedContent, ShareActivity.sharedContent.matches(".*/pub/saas/apps/share/[0-9a-f]{32}"));
    }

    @Test
    public void afterLogOutMyDesignsShowTheSampleDesign() {
        signIn("ann@example.com");
        TabActivity activity = openWorkspace(1);
        RecyclerView mine = list(activity, R.id.design_list_content);
        waitFor(() -> ((DesignListAdapter) mine.getAdapter()).items.size() == 2);
        // Logging out and posting a LogoutEvent lets the design page react; a call to the sample
        // design endpoint marks that switch.
        App.instance.logout();
        AppLog.post(new LogoutEvent());
        waitFor(() -> StubServer.last("/api/wbs/app/simple/design") != null);
        // The list is looked up again after logout rather than reusing the earlier reference.
        RecyclerView designs = list(activity, R.id.design_list_content);
        waitFor(() -> designs.getAdapter().getItemCount() == 2);
        assertEquals("Sample flat", ((DesignListAdapter) designs.getAdapter()).items.get(0).name);
    }
}
