/*
 * Robolectric tests for the follow lists, run against a stub server while signed in. The intent's
 * type extra picks the list: the tests use 1 for followers and 0 for following. They check the
 * first row, the avatar tap, the follow button changing both the server and the row's text, paging
 * of twenty rows at a time, and where a pull-down inserts its rows.
 */
package com.alvera.app.scaffold.ui.follow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alvera.capp.R;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stub.server.StubServer;
import stub.server.Users;
import support.AppTest;

public class FollowListActivityTest extends AppTest {

    @Test
    public void theFollowersListShowsTheServersFollowersAndAFollowTapFlipsTheRow() {
        signIn("ann@example.com");
        Activity followers = Robolectric.buildActivity(FollowListActivity.class, new Intent().putExtra("type", 1)).setup().get();
        waitFor(() -> followers.findViewById(R.id.follow_button) != null);
        assertEquals("Bob", ((TextView) followers.findViewById(R.id.name)).getText().toString());
        followers.findViewById(R.id.avatar).performClick();
        // The avatar opens a user screen for k2, the same id the follow request sends as
        // obsFollowerId.
        assertEquals("k2", shadowOf(followers).getNextStartedActivity().getStringExtra("userId"));
        TextView follow = followers.findViewById(R.id.follow_button);
        assertEquals("capp_4834ef661", follow.getText().toString());
        follow.performClick();
        waitFor(() -> StubServer.last("/api/i18n/forum/app/follow") != null);
        assertEquals("k2", StubServer.last("/api/i18n/forum/app/follow").arg("obsFollowerId"));
        // Each poll advances the main looper by 100 ms, so UI updates posted after the server
        // reply get to run. The button text is then expected to switch from capp_4834ef661 to
        // capp_b4f9b95eb.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return "capp_b4f9b95eb".equals(((TextView) followers.findViewById(R.id.follow_button)).getText().toString());
        });
    }

    @Test
    public void unfollowingFromTheFollowingListFlipsTheRowAndTheServer() {
        signIn("ann@example.com");
        Activity following = Robolectric.buildActivity(FollowListActivity.class, new Intent().putExtra("type", 0)).setup().get();
        waitFor(() -> following.findViewById(R.id.follow_button) != null);
        assertEquals("Cara", ((TextView) following.findViewById(R.id.name)).getText().toString());
        TextView follow = following.findViewById(R.id.follow_button);
        // In the following list the button starts at capp_b4f9b95eb and a tap turns it back to
        // capp_4834ef661. The request names k3.
        assertEquals("capp_b4f9b95eb", follow.getText().toString());
        follow.performClick();
        waitFor(() -> StubServer.last("/api/i18n/forum/app/follow") != null);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return "capp_4834ef661".equals(((TextView) following.findViewById(R.id.follow_button)).getText().toString());
        });
        assertEquals("k3", StubServer.last("/api/i18n/forum/app/follow").arg("obsFollowerId"));
    }

    @Test
    public void followersComeTwentyAPageAndScrollingToTheEndLoadsTheNext() {
        signIn("ann@example.com");
        // Twenty followers are added on top of those already seeded. The first page shows 20 of
        // them, and scrolling to the last row requests page 2, which brings the total to 22. Two
        // followers therefore existed beforehand.
        Users.addFollowers("u1", 20);
        Activity followers = Robolectric.buildActivity(FollowListActivity.class, new Intent().putExtra("type", 1)).setup().get();
        waitFor(() -> followers.findViewById(R.id.follow_button) != null);
        // The list fragment is the first fragment in the activity's manager. Its adapter and inner
        // RecyclerView are read directly.
        FollowListFragment fragment = (FollowListFragment) ((FragmentActivity) followers).getSupportFragmentManager().getFragments().get(0);
        assertEquals(20, fragment.followAdapter.items.size());
        fragment.recyclerView.mRecyclerView.scrollToPosition(fragment.followAdapter.getItemCount() - 1);
        waitFor(() -> fragment.followAdapter.items.size() == 22);
        assertEquals("2", StubServer.last("/api/i18n/forum/app/follow/followers").param("page"));
    }

    @Test
    public void pullingTheListDownReportsTheFirstPageInsertedAtTheTop() {
        signIn("ann@example.com");
        Activity followers = Robolectric.buildActivity(FollowListActivity.class, new Intent().putExtra("type", 1)).setup().get();
        waitFor(() -> followers.findViewById(R.id.follow_button) != null);
        FollowListFragment fragment = (FollowListFragment) ((FragmentActivity) followers).getSupportFragmentManager().getFragments().get(0);
        // A one-element array lets the anonymous observer record where the first insertion lands.
        // It starts at -1 so that the wait can tell "nothing inserted yet" apart from position 0.
        int[] insertedAt = {-1};
        fragment.followAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                insertedAt[0] = start;
            }
        });
        // what a pull-down does
        fragment.loadPage(true);
        waitFor(() -> insertedAt[0] >= 0);
        // A refresh must report its page as inserted from position 0, at the top, and not appended
        // after rows already shown.
        assertEquals(0, insertedAt[0]);
    }
}
