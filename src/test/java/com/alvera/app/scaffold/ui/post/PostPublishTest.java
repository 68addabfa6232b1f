/*
 * Drives the post screen under Robolectric against the stub server, then checks what each path
 * sends to the post endpoint and which screen it opens next. The edit helper signs in and opens
 * PostActivity with a design id extra, so the screen starts on the edit step, and then types a
 * title. The publish helper clicks the second button and blocks until a post request is recorded
 * and the button is enabled again. The tests then read the last recorded request with
 * StubServer.last and the next started intent from the activity's shadow.
 */
package com.alvera.app.scaffold.ui.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.http.CommunityRepository;
import com.alvera.app.scaffold.http.data.CommunityListData;
import com.alvera.app.scaffold.ui.tab.TabActivity;
import com.alvera.capp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import observer.CallbackObserver;
import stub.server.StubServer;
import support.AppTest;
import app.download.RewardHolder;
import com.alvera.app.scaffold.ui.web.WebActivity;

public class PostPublishTest extends AppTest {
    /**
     * The stub server records post requests under this path, and each check on the sent post reads
     * the last request made to it.
     */
    private static final String POST = "/api/i18n/forum/content/app/post";

    /** Signs in and opens the post screen on the edit step for one of Ann's designs, with the title typed. */
    private static PostActivity edit(String title) {
        signIn("ann@example.com");
        // Passing obsDesignId skips the content-picking step, so the screen opens straight on the
        // edit step for design d2.
        Intent intent = new Intent(App.instance, PostActivity.class).putExtra("obsDesignId", "d2");
        PostActivity activity = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        // The title field lives in the edit fragment, so the helper waits until that fragment and
        // its view exist before it looks the field up.
        waitFor(() -> activity.editFragment != null && activity.editFragment.getView() != null);
        ((EditText) activity.findViewById(R.id.post_edit_title)).setText(title);
        return activity;
    }

    private static void publish(PostActivity activity) {
        activity.findViewById(R.id.second_button).performClick();
        // Both conditions must hold before returning: a post request has been recorded and the
        // publish button is enabled again.
        waitFor(() -> StubServer.last(POST) != null && activity.findViewById(R.id.second_button).isEnabled());
    }

    @Test
    public void publishingADesignWithATitlePostsItAndTheFeedListsIt() {
        PostActivity activity = edit("Small studio tour");
        // A one-element array lets the lambda passed to waitFor store the view it finds, because a
        // lambda can capture only effectively final locals.
        View[] tags = new View[1];
        waitFor(() -> (tags[0] = activity.findViewById(R.id.view_sheet_filter_item_container)) != null
                && ((ViewGroup) tags[0]).getChildCount() > 0);
        ((ViewGroup) tags[0]).getChildAt(0).performClick();
        publish(activity);
        assertEquals("d2", StubServer.last(POST).arg("contentUniqueId"));
        assertEquals("[1]", StubServer.last(POST).argJson("tagIds").toString());
        // A successful publish hands off to the tab screen with the fromPost extra set to true.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("fromPost", false));
        List<String> titles = new ArrayList<>();
        // Page 1 of the feed for u1 is fetched through the real repository, so the check is on
        // what the server now returns. On failure, "error" is added to the list, which ends the
        // wait and shows up in the assertion message.
        new CommunityRepository().getAllPosts(1, "u1").subscribe(new CallbackObserver<CommunityListData>(data -> {
            for (CommunityListData.ContentListItemData item : data.getContents()) {
                titles.add(item.getContentName());
            }
        }, error -> titles.add("error")));
        waitFor(() -> !titles.isEmpty());
        assertTrue(titles.toString(), titles.contains("Small studio tour"));
    }

    @Test
    public void aVideoPickedInTheFirstStepIsPostedWithTheVideo() {
        signIn("ann@example.com");
        // home loads the running challenge, which a video post may enter
        Robolectric.buildActivity(TabActivity.class).setup();
        // The tab screen is built first, and the test waits for its challenge info before opening
        // the post screen, whose challenge layout is asserted visible below.
        waitFor(() -> RewardHolder.info != null);
        PostActivity activity = Robolectric.buildActivity(PostActivity.class).setup().get();
        waitFor(() -> activity.contentFragment.videoFragment.getView() != null
                && activity.contentFragment.videoFragment.getRecyclerView().recyclerView.getChildCount() > 0);
        // Clicking the first video row picks d1, as the posted contentUniqueId shows.
        activity.contentFragment.videoFragment.getRecyclerView().recyclerView.getChildAt(0).performClick();
        activity.findViewById(R.id.second_button).performClick();
        waitFor(() -> activity.editFragment != null && activity.editFragment.getView() != null);
        ((EditText) activity.findViewById(R.id.post_edit_title)).setText("Loft walkthrough");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.challenge_layout).getVisibility());
        View yes = activity.findViewById(R.id.challenge_yes);
        // The test waits for the yes button to get a listener, then checks that the share-status
        // request asked about d1 alone.
        waitFor(() -> shadowOf(yes).getOnClickListener() != null);
        assertEquals("[\"d1\"]", StubServer.last("/api/i18n/forum/content/share/status").argJson("contentUniqueIds").toString());
        yes.performClick();
        activity.findViewById(R.id.second_button).performClick();
        waitFor(() -> StubServer.last(POST) != null);
        assertEquals("d1", StubServer.last(POST).arg("contentUniqueId"));
        // The posted videoInfo URL is built from the stub server's base URL plus the file path.
        assertEquals(StubServer.baseUrl() + "/files/p1.mp4",
                StubServer.last(POST).argJson("videoInfo").getAsJsonObject().get("url").getAsString());
        // entered in the challenge, the post ends on the challenge's page
        Intent[] next = new Intent[1];
        // The wait skips any started intent that has no component and keeps the first one that
        // has.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null);
        assertEquals(WebActivity.class.getName(), next[0].getComponent().getClassName());
        // The challenge page URL is made of the stub's base URL, the loaded challenge id and
        // easymode=true.
        assertEquals(StubServer.baseUrl() + "/challenge/" + RewardHolder.info.challengeId + "?easymode=true", next[0].getStringExtra("url"));
    }

    @Test
    public void aDesignWithFewerThanThreeRendersCannotBePicked() {
        signIn("ann@example.com");
        PostActivity activity = Robolectric.buildActivity(PostActivity.class).setup().get();
        waitFor(() -> activity.contentFragment.getView() != null);
        ((androidx.viewpager2.widget.ViewPager2) activity.contentFragment.getView().findViewById(R.id.view_pager)).setCurrentItem(1, false);
        com.alvera.app.scaffold.ui.post.design.DesignListFragment designs = activity.contentFragment.designFragment;
        // The wait needs at least two rows, because both the first and the second design get
        // clicked.
        waitFor(() -> designs.getView() != null && designs.recyclerView.mRecyclerView.getChildCount() > 1);
        // Newest first: d2 has one render, d1 has five.
        designs.recyclerView.mRecyclerView.getChildAt(0).performClick();
        activity.findViewById(R.id.second_button).performClick();
        // After next is clicked with the one-render design, designId and editFragment both stay
        // null, so the screen has not left the first step.
        assertEquals(null, activity.designId);
        assertEquals(null, activity.editFragment);
        designs.recyclerView.mRecyclerView.getChildAt(1).performClick();
        // The design with five renders is accepted at once when clicked.
        assertEquals("d1", activity.designId);
    }

    @Test
    public void anEmptyTitleIsRefused() {
        PostActivity activity = edit("");
        publish(activity);
        // A refused publish shows this toast and starts no other activity.
        assertEquals("capp_0fcc7a5ee", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPostThatCanBeCopiedIsSentAsOpen() {
        PostActivity activity = edit("Copy me");
        // Toggling the can-be-copied option makes the post go out with contentOpts "1".
        activity.findViewById(R.id.post_edit_canbe).performClick();
        publish(activity);
        assertEquals("1", StubServer.last(POST).arg("contentOpts"));
    }

    @Test
    public void aNextPageOfDesignsIsAnnouncedBeforeTheLoadMoreRow() {
        signIn("ann@example.com");
        // Four more copies of d2 for u1 on the stub make the list longer than one page: the first
        // page shows 6 rows and the next page adds 1.
        for (int i = 0; i < 4; i++) {
            stub.server.Workspace.grantCopy("d2", "u1");
        }
        PostActivity activity = Robolectric.buildActivity(PostActivity.class).setup().get();
        waitFor(() -> activity.contentFragment.getView() != null);
        ((androidx.viewpager2.widget.ViewPager2) activity.contentFragment.getView().findViewById(R.id.view_pager)).setCurrentItem(1, false);
        com.alvera.app.scaffold.ui.post.design.DesignListFragment designs = activity.contentFragment.designFragment;
        waitFor(() -> designs.adapter != null && !designs.loading && designs.adapter.getItemCount() == 6);
        // toldRows gives an array whose first slot is compared with the adapter's new item count
        // once the next page has loaded.
        int[] announced = toldRows(designs.adapter);
        // loadPage(false) asks for the next page directly, without scrolling to the end of the
        // list.
        designs.loadPage(false);
        waitFor(() -> !designs.loading);
        assertEquals(7, designs.adapter.getItemCount());
        assertEquals(7, announced[0]);
    }
}
