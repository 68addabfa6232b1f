/*
 * Tests the message centre and its lists, all shown by MessageActivity, against message data
 * seeded through Messages. It covers the unread dot on TabActivity, the centre's counts and
 * sessions, mark-all-read, system notices read by a tap or a link, follower, like and comment
 * rows, empty and refreshed lists, and paging of the notice list. Without extras MessageActivity
 * shows the centre, an obsTagId extra opens a notice list, and a type extra opens an interaction
 * list. So most tests build the next screen from the intent the previous one started. The helpers
 * text, shows and notices read what rows display and wait for a list to settle.
 */
package com.alvera.app.scaffold.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvera.app.scaffold.ui.community.detail.CommunityDetailActivity;
import com.alvera.app.scaffold.ui.message.system.MessageSystemFragment;
import com.alvera.app.scaffold.ui.tab.TabActivity;
import com.alvera.capp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import stub.server.Messages;
import stub.server.StubServer;
import support.AppTest;

public class MessageActivityTest extends AppTest {

    /**
     * findViewById returns the first match, so inside a list this reads the first row found.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theBellOpensTheSessionsWithTheirCountsAndMarkAllReadClearsThemAndTheDot() {
        signIn("ann@example.com");
        // Only the system session gets these two unread notices. The follower and comment counts
        // asserted below are not set by this call.
        Messages.addUnread("u1", Messages.SYSTEM, 2);
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        View dot = tab.findViewById(R.id.unread_dot);
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        tab.findViewById(R.id.notification).performClick();
        Intent open = shadowOf(tab).getNextStartedActivity();
        Activity messages = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        waitFor(() -> "1".equals(text(messages, R.id.message_followers_count)));
        assertEquals("1", text(messages, R.id.message_comments_count));
        // A zero count hides its badge rather than showing 0.
        assertEquals(View.GONE, messages.findViewById(R.id.message_likes_count).getVisibility());
        waitFor(() -> messages.findViewById(R.id.session_unread) != null);
        assertEquals("System", text(messages, R.id.session_name));
        assertEquals("2", text(messages, R.id.session_unread));

        messages.findViewById(R.id.message_read_all).performClick();
        // Mark-all-read asks first, and the dialog's right button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_right).performClick();
        waitFor(() -> messages.findViewById(R.id.message_followers_count).getVisibility() == View.GONE);
        assertNotNull(StubServer.last("/api/i18n/message/app/one-click-read"));
        assertEquals(View.GONE, messages.findViewById(R.id.session_unread).getVisibility());
        // The dot lives on the tab activity and must clear there too once all messages are read.
        waitFor(() -> dot.getVisibility() != View.VISIBLE);
    }

    @Test
    public void aSystemNoticeTappedIsMarkedRead() {
        signIn("ann@example.com");
        Messages.addUnread("u1", Messages.SYSTEM, 1);
        Activity notices = Robolectric.buildActivity(MessageActivity.class,
                new Intent().putExtra("obsTagId", Messages.SYSTEM).putExtra("title", "System")).setup().get();
        waitFor(() -> notices.findViewById(R.id.item_message_dot) != null);
        assertEquals("Notice", text(notices, R.id.item_message_title));
        assertEquals(View.VISIBLE, notices.findViewById(R.id.item_message_dot).getVisibility());
        notices.findViewById(R.id.item_message_content).performClick();
        // Each poll first idles the main looper for 100 ms, so the tap's handling can run before
        // the dot is checked.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return notices.findViewById(R.id.item_message_dot).getVisibility() == View.GONE;
        });
        // Marking a single notice read sends its id as obsRid.
        assertNotNull(StubServer.last("/api/i18n/message/app/single-msg").arg("obsRid"));
    }

    @Test
    public void aLinkInANoticeMarksItReadAndOpensThroughTheRouter() {
        signIn("ann@example.com");
        // The notice body is HTML with a relative link, so the content view holds a URLSpan for
        // it.
        Messages.addNotice("u1", Messages.SYSTEM, "Featured", "See <a href=\"/project/c1\">this home</a>");
        Activity notices = Robolectric.buildActivity(MessageActivity.class, new Intent().putExtra("obsTagId", Messages.SYSTEM)).setup().get();
        waitFor(() -> notices.findViewById(R.id.item_message_content) != null);
        TextView content = notices.findViewById(R.id.item_message_content);
        ((Spanned) content.getText()).getSpans(0, content.length(), URLSpan.class)[0].onClick(content);
        Intent detail = shadowOf(notices).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The relative path /project/c1 is routed to CommunityDetailActivity with c1 as the
        // content id.
        assertEquals("c1", detail.getStringExtra("obsContentId"));
        // Following the link also marks the notice read.
        waitFor(() -> StubServer.last("/api/i18n/message/app/single-msg") != null);
    }

    @Test
    public void aFollowerRowsFollowBackReachesTheServer() {
        signIn("ann@example.com");
        Activity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        centre.findViewById(R.id.message_followers).performClick();
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals("FOLLOWERS", open.getStringExtra("type"));
        Activity followers = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        waitFor(() -> followers.findViewById(R.id.follow_button) != null);
        TextView follow = followers.findViewById(R.id.follow_button);
        assertEquals("capp_4834ef661", follow.getText().toString());
        follow.performClick();
        waitFor(() -> StubServer.last("/api/i18n/forum/app/follow") != null);
        waitFor(() -> shows(followers.getWindow().getDecorView(), R.id.follow_button, "capp_b4f9b95eb"));
        assertEquals("u2", StubServer.last("/api/i18n/forum/app/follow").arg("obsFollowerId"));
        // The followers list loads its messages under this tag id.
        assertEquals("3FO4K4VY93LW", StubServer.last("/api/i18n/message/app/all-msg").arg("obsTagId"));
    }

    @Test
    public void aCommentRowOpensItsPostAndItsAvatarTheCommentersProfile() {
        signIn("ann@example.com");
        Activity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        centre.findViewById(R.id.message_likes).performClick();
        // The likes intent is only checked, not opened. The comments list is the one built below.
        assertEquals("LIKES", shadowOf(centre).getNextStartedActivity().getStringExtra("type"));
        waitFor(() -> StubServer.last("/api/i18n/message/app/all-msg") != null);
        // Opening likes requests messages under its own tag id.
        assertEquals("3FO4K4VYAFFB", StubServer.last("/api/i18n/message/app/all-msg").arg("obsTagId"));
        centre.findViewById(R.id.message_comments).performClick();
        Activity comments = Robolectric.buildActivity(MessageActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        waitFor(() -> comments.findViewById(R.id.content_cover) != null);
        comments.findViewById(R.id.content_cover).performClick();
        Intent detail = shadowOf(comments).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c3", detail.getStringExtra("obsContentId"));
        comments.findViewById(R.id.avatar).performClick();
        // The avatar opens the commenter's profile by userId, and the comment button opens the
        // post in comment mode.
        assertEquals("u2", shadowOf(comments).getNextStartedActivity().getStringExtra("userId"));
        comments.findViewById(R.id.comment_button).performClick();
        Intent reply = shadowOf(comments).getNextStartedActivity();
        assertEquals("c3", reply.getStringExtra("obsContentId"));
        assertTrue(reply.getBooleanExtra("isComment", false));
    }

    @Test
    public void aUserWithNoLikesSeesTheLikesListsEmptyView() {
        signIn("ann@example.com");
        Activity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        centre.findViewById(R.id.message_likes).performClick();
        Activity likes = Robolectric.buildActivity(MessageActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        waitFor(() -> likes.findViewById(R.id.layout_empty_text).isShown());
        // With no likes, the list's empty view shows its text and its button.
        assertEquals("capp_bef618b32", text(likes, R.id.layout_empty_text));
        assertEquals("capp_b896e321e", text(likes, R.id.layout_empty_button));
    }

    /** Whether some view with this id shows the text (a changed row may be drawn by a new holder). */
    private static boolean shows(android.view.View view, int id, String text) {
        // Depth-first search: a match at this view ends it, otherwise each child is searched in
        // order until one matches.
        if (view.getId() == id && view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), id, text)) return true;
            }
        }
        return false;
    }

    @Test
    public void pullingTheSessionsDownShowsNoticesArrivedMeanwhile() throws Exception {
        signIn("ann@example.com");
        Messages.addUnread("u1", Messages.SYSTEM, 1);
        Activity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The badge must first show 1, so the reload's total can be told apart from the first
        // load.
        waitFor(() -> messages.findViewById(R.id.session_unread) != null && "1".equals(text(messages, R.id.session_unread)));
        // Two more unread make 3 on the server, which only a reload can show.
        Messages.addUnread("u1", Messages.SYSTEM, 2);
        View page = messages.findViewById(R.id.session_unread);
        while (!(page instanceof SwipeRefreshLayout)) {
            page = (View) page.getParent();
        }
        // As on the me page, the refresh listener is read from the private mListener field and
        // called directly instead of animating a pull.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page)).onRefresh();
        waitFor(() -> "3".equals(text(messages, R.id.session_unread)));
        View row = messages.findViewById(R.id.session_name);
        // The row's root, the view whose parent is the RecyclerView, is the one clicked.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Tapping the system session opens its notice list by obsTagId.
        assertEquals(Messages.SYSTEM, shadowOf(messages).getNextStartedActivity().getStringExtra("obsTagId"));
    }

    /**
     * Builds a system notice list and waits until its adapter exists, no load is running, and it
     * holds exactly count items.
     */
    private static MessageSystemFragment notices(int count) {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, new Intent().putExtra("obsTagId", Messages.SYSTEM)).setup().get();
        // The list fragment is the one placed in activity_base_frame.
        MessageSystemFragment list = (MessageSystemFragment) activity.getSupportFragmentManager().findFragmentById(R.id.activity_base_frame);
        waitFor(() -> list.adapter != null && !list.loading && list.adapter.items.size() == count);
        return list;
    }

    @Test
    public void aFailedNextPageKeepsTheRowsShownAndIsAskedForAgain() {
        signIn("ann@example.com");
        Messages.addUnread("u1", Messages.SYSTEM, 20); // with the seeded welcome, 21
        // The first page holds 20 of the 21 notices, so a next page is still to load.
        MessageSystemFragment list = notices(20);
        int[] announced = toldRows(list.adapter);
        // Routing the notice-record endpoint to a 500 failure makes the next page load fail.
        StubServer.route("POST", "/api/i18n/message/app/noti-record", req -> {
            throw new StubServer.Fail(500, "Down");
        });
        try {
            list.loadPage(false);
            waitFor(() -> !list.loading);
            // A failed next page must leave the rows on screen rather than show the empty view.
            assertTrue(!list.recyclerView.getEmptyView().isShown());
        } finally {
            // The finally block registers the Messages routes again even if an assertion fails, so
            // the notice-record endpoint answers again.
            new Messages().register();
        }
        list.loadPage(false);
        waitFor(() -> !list.loading);
        // The retry asks for page 2 again, so the failed request did not advance the page.
        assertEquals("2", StubServer.last("/api/i18n/message/app/noti-record").arg("page"));
        assertEquals(21, list.adapter.items.size());
        // announced[0], filled by toldRows, must match the adapter's count, so the added row was
        // reported to the list.
        assertEquals(list.adapter.getItemCount(), announced[0]);
    }

    @Test
    public void aNoticeWithoutContentAndAnEmptyReloadShowWhatTheListHolds() {
        signIn("ann@example.com");
        Messages.addUnread("u1", Messages.SYSTEM, 1);
        // A notice with null content. With the seeded welcome and the unread one, the list holds
        // 3.
        Messages.addNotice("u1", Messages.SYSTEM, "Blank", null);
        MessageSystemFragment list = notices(3);
        int[] announced = toldRows(list.adapter);
        // the holder of "Notice" (row 1) bound again, as recycling does, to "Blank" (row 0)
        RecyclerView.ViewHolder holder = list.recyclerView.mRecyclerView.findViewHolderForAdapterPosition(1);
        list.adapter.bindViewHolder(holder, 0);
        // Rebinding to the blank notice must clear the old text to an empty string rather than
        // leave it in place.
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.item_message_content)).getText().toString());
        // After switching user, the full reload must replace the list with that user's single
        // notice.
        signIn("bob@example.com");
        list.loadPage(true);
        waitFor(() -> !list.loading);
        assertEquals(1, list.adapter.getItemCount());
        // The reload reported its one row, so the adapter's count and what was announced agree.
        assertEquals(1, announced[0]);
    }
}
