/*
 * Robolectric tests drive CommunityDetailActivity against a stub server, usually on the seeded
 * post c3, whose comments include cm1, its reply cm2, and cm3. Most tests build the activity with
 * an obsContentId extra and wait until both the post and its first comments have loaded. They then
 * click views, menu items and action-sheet entries. They assert on the adapter's comment section,
 * on view visibility, on started intents and toasts, and on the last request the stub server
 * recorded for a path. The static helpers signIn, open, start, row and pick are shared by every
 * test that needs a signed-in user, a loaded post, a visible comment row or a sheet entry.
 */
package com.alvera.app.scaffold.ui.community.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.common.user.UserEntity;
import com.alvera.app.scaffold.ui.login.NewLoginActivity;
import com.alvera.app.scaffold.ui.me.profile.ProfileActivity;
import com.alvera.app.scaffold.ui.report.ReportActivity;
import com.alvera.app.scaffold.view.share.ShareActivity;
import com.alvera.capp.R;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.TimeZone;

import app.community.detail.CommunityDetailCallbacks;
import app.community.detail.ItemActionListener;
import app.community.model.CommentItem;
import app.download.FormatUtils;
import app.download.ResourceUtils;
import community.CommunityDetailPresenter;

import stub.server.Comments;
import stub.server.Community;
import stub.server.Req;
import stub.server.StubServer;
import support.AppTest;

public class CommunityDetailActivityTest extends AppTest {

    /**
     * Calls the inherited one-argument signIn, then replaces App's user with one built to carry
     * only the given obsUserId; the tests pick ids such as u1 to act as the author of the seeded
     * post c3.
     */
    public static void signIn(String email, String userId) {
        signIn(email);
        UserEntity.Builder user = UserEntity.builder();
        user.obsUserId = userId;
        App.instance.setUser(user.build());
    }

    /**
     * Shorthand for start(contentId) when the caller never needs to pause or destroy the activity.
     */
    static CommunityDetailActivity open(String contentId) {
        return start(contentId).get();
    }

    /**
     * Runs the activity through setup() and returns the controller, so tests that reopen a post
     * can pause, stop and destroy the first instance before building a second one.
     */
    static ActivityController<CommunityDetailActivity> start(String contentId) {
        Intent intent = new Intent(App.instance, CommunityDetailActivity.class).putExtra("obsContentId", contentId);
        ActivityController<CommunityDetailActivity> controller = Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup();
        CommunityDetailActivity activity = controller.get();
        // The wait also needs at least one comment row, so a post without comments never satisfies
        // it; for that reason the copy test adds a comment to c1 before opening it.
        waitFor(() -> activity.detail != null && !activity.adapter.commentSection.items.isEmpty());
        return controller;
    }

    @Test
    public void aPostWithTwoFloorsShowsItsSectionsAndTheDrawerScrollsToOne() {
        CommunityDetailActivity activity = open("c3");
        assertEquals(6, activity.adapter.designSection.items.size());
        LinearLayout nav = activity.findViewById(R.id.design_detail_navigation_content);
        // Floor 1, its 2 plans... : headers for floors 1 and 2, 6 sections, Comments
        assertEquals(9, nav.getChildCount());
        activity.findViewById(R.id.design_detail_navigation).performClick();
        assertEquals(View.VISIBLE, activity.navigationLayout.getVisibility());
        nav.getChildAt(nav.getChildCount() - 1).performClick();
        // The condition is already true, so this only gives waitFor a pass after the click before
        // the colour is read.
        waitFor(() -> true);
        TextView comments = (TextView) activity.navTextViews.get(6);
        assertEquals("Comments", comments.getText().toString());
        assertEquals(activity.getColor(R.color.c_blue), comments.getCurrentTextColor());
    }

    @Test
    public void aPostThatFailedToLoadLoadsWhenPulledDown() throws Exception {
        // addVideo returns ids of the form c<number>; if it returns c4, then next is c5, an id no
        // post has yet, so the first load fails and the empty view shows.
        String older = Community.addVideo("u3", "d4", "Older tour");
        String next = "c" + (Integer.parseInt(older.substring(1)) + 1);
        CommunityDetailActivity activity = Robolectric.buildActivity(CommunityDetailActivity.class,
                new Intent(App.instance, CommunityDetailActivity.class).putExtra("obsContentId", next)).setup().get();
        waitFor(() -> activity.findViewById(R.id.view_enhanced_empty).getVisibility() == View.VISIBLE);
        assertNull(activity.detail);
        // The second addVideo must yield exactly the id the activity was opened on; otherwise the
        // refresh would still find nothing.
        assertEquals(next, Community.addVideo("u3", "d4", "Spring tour"));
        // SwipeRefreshLayout keeps its refresh listener in the private mListener field, so
        // reflection is used to call onRefresh as a pull-down gesture would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.contentView.swipeRefreshLayout)).onRefresh();
        waitFor(() -> activity.detail != null);
        assertEquals("Spring tour", activity.detail.info.title);
    }

    @Test
    public void aMissingContentIdShowsItsToastAndCloses() {
        CommunityDetailActivity activity = Robolectric.buildActivity(CommunityDetailActivity.class,
                new Intent(App.instance, CommunityDetailActivity.class)).setup().get();
        assertEquals("obsDesignId is null", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void likeAddsOneAndTheServerRecordsIt() {
        signIn("ann@example.com", "u1");
        CommunityDetailActivity activity = open("c3");
        assertEquals("2", activity.likeCount.getText().toString());
        activity.findViewById(R.id.community_detail_like).performClick();
        waitFor(() -> "3".equals(activity.likeCount.getText().toString()));
        assertEquals("1", StubServer.last("/api/i18n/forum/content/user-content-relation").arg("relationType"));
        assertTrue(activity.liked);
        activity.findViewById(R.id.community_detail_collect).performClick();
        waitFor(() -> "2".equals(activity.collectCount.getText().toString()));
        assertEquals("0", StubServer.last("/api/i18n/forum/content/user-content-relation").arg("relationType"));
    }

    @Test
    public void shareAndTheAuthorsAvatarLeadOutOfThePost() {
        CommunityDetailActivity activity = open("c3");
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(StubServer.baseUrl() + "/project/c3", share.getStringExtra("url"));
        activity.findViewById(R.id.community_detail_avatar).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("u1", profile.getStringExtra("userId"));
    }

    /** The row of a comment, scrolled into view. */
    static View row(CommunityDetailActivity activity, String commentId) {
        int position = activity.adapter.commentSection.findComment(commentId).first;
        RecyclerView list = activity.contentView.recyclerView;
        // The RecyclerView binds holders only for rows it lays out, so the row is scrolled in and
        // waited for before its view is taken.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks entry i of the action sheet that is showing. */
    static void pick(CommunityDetailActivity activity, int i) {
        // Sheet entries are found by view id, 101 plus the index, so entry 0 is 101; the wait
        // covers the time before the sheet's views exist.
        waitFor(() -> activity.getWindow().getDecorView().findViewById(101 + i) != null);
        activity.getWindow().getDecorView().findViewById(101 + i).performClick();
    }

    @Test
    public void deletingOnesOwnPostRemovesItOnTheServerAndCloses() {
        signIn("ann@example.com", "u1");
        CommunityDetailActivity activity = open("c3");
        activity.findViewById(R.id.community_detail_extra).performClick();
        pick(activity, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_right).performClick();
        waitFor(activity::isFinishing);
        assertEquals("c3", StubServer.last("/api/i18n/forum/content/app/remove").arg("obsContentId"));
    }

    @Test
    public void aCommentSentAppearsAtTheTopAndOnTheServerButAnEmptyOneCannotBeSent() {
        signIn("ann@example.com", "u1");
        CommunityDetailActivity activity = open("c3");
        View send = activity.findViewById(R.id.community_detail_comment_send);
        activity.findViewById(R.id.community_detail_comment).performClick();
        assertEquals(View.VISIBLE, activity.commentLayout.getVisibility());
        assertEquals(View.GONE, send.getVisibility());
        activity.commentInput.setText("hi");
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        waitFor(() -> "hi".equals(activity.adapter.commentSection.items.get(0).content));
        Req posted = StubServer.last("/api/i18n/social/app/comment");
        assertEquals("hi", posted.arg("commentContent"));
        assertEquals("c3", posted.arg("obsRefId"));
        assertEquals(View.GONE, activity.commentLayout.getVisibility());
        TextView text = row(activity, activity.adapter.commentSection.items.get(0).id).findViewById(R.id.comment_content);
        assertEquals("hi", text.getText().toString());
        activity.findViewById(R.id.community_detail_comment).performClick();
        // Text is set to a space and then cleared; only the final, empty state is asserted.
        activity.commentInput.setText(" ");
        activity.commentInput.setText("");
        assertEquals(View.GONE, send.getVisibility());
    }

    @Test
    public void repliesShowUnderTheirCommentAndAReplySentJoinsThem() {
        signIn("cara@example.com", "u3");
        CommunityDetailActivity activity = open("c3");
        ArrayList<CommentItem> items = activity.adapter.commentSection.items;
        row(activity, "cm1").findViewById(R.id.comment_show_reply).performClick();
        waitFor(() -> items.size() == 3);
        assertEquals("cm2", items.get(activity.adapter.commentSection.indexOfComment("cm1") + 1).id);
        row(activity, "cm1").findViewById(R.id.comment_reply).performClick();
        activity.commentInput.setText("Me too");
        activity.findViewById(R.id.community_detail_comment_send).performClick();
        waitFor(() -> items.size() == 4);
        assertEquals("cm1", StubServer.last("/api/i18n/social/app/comment/reply").arg("obsReplyCommentId"));
        CommentItem reply = items.get(activity.adapter.commentSection.indexOfComment("cm1") + 2);
        assertEquals("Me too", reply.content);
        assertTrue(reply.isReply);
    }

    @Test
    public void collapsingOneCommentsRepliesLeavesAnotherCommentsRepliesShown() {
        String later = Comments.addComment("c3", "u2", "Later comment");
        signIn("cara@example.com", "u3");
        ActivityController<CommunityDetailActivity> first = start("c3");
        CommunityDetailActivity activity = first.get();
        ArrayList<CommentItem> items = activity.adapter.commentSection.items;
        row(activity, later).findViewById(R.id.comment_reply).performClick();
        activity.commentInput.setText("Me too");
        activity.findViewById(R.id.community_detail_comment_send).performClick();
        waitFor(() -> items.size() == 4);
        // The first instance is torn down so that the reopened one loads the reply from the server
        // instead of keeping it in memory.
        first.pause().stop().destroy();
        // reopened, both comments have one reply to show: open both, then close the first
        CommunityDetailActivity reopened = open("c3");
        ArrayList<CommentItem> rows = reopened.adapter.commentSection.items;
        row(reopened, later).findViewById(R.id.comment_show_reply).performClick();
        waitFor(() -> rows.size() == 4);
        row(reopened, "cm1").findViewById(R.id.comment_show_reply).performClick();
        waitFor(() -> rows.size() == 5);
        row(reopened, later).findViewById(R.id.comment_show_reply).performClick();
        waitFor(() -> rows.size() < 5);
        assertEquals("cm2", rows.get(reopened.adapter.commentSection.indexOfComment("cm1") + 1).id);
    }

    @Test
    public void deletingOnesCommentRemovesItAndItsReplies() {
        signIn("bob@example.com", "u2");
        CommunityDetailActivity activity = open("c3");
        row(activity, "cm1").findViewById(R.id.comment_more).performClick();
        // reply, like, delete, report
        pick(activity, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_right).performClick();
        waitFor(() -> activity.adapter.commentSection.findComment("cm1") == null);
        assertEquals("cm1", StubServer.last("/api/i18n/social/app/comment").arg("obsCommentId"));
        assertEquals("DELETE", StubServer.last("/api/i18n/social/app/comment").method);
    }

    @Test
    public void commentsComeTenAtATimeAndTheRestLoadAtTheEnd() {
        for (int i = 0; i < 10; i++) {
            Comments.addComment("c3", "u2", "Comment " + i);
        }
        CommunityDetailActivity activity = open("c3");
        ArrayList<CommentItem> items = activity.adapter.commentSection.items;
        assertEquals(10, items.size());
        String tenth = items.get(9).id;
        activity.contentView.recyclerView.scrollToPosition(activity.adapter.getItemCount() - 1);
        waitFor(() -> items.size() == 12);
        assertEquals(tenth, StubServer.last("/api/i18n/social/app/comment/list").param("lastObsCommentId"));
        assertEquals("cm1", items.get(11).id);
    }

    @Test
    public void openingOnOneCommentShowsItFirstAndMarked() {
        // An obsCommentId extra makes the list open with cm1 first and highlighted, followed by
        // cm3; the test waits for exactly 2 rows instead of using open.
        Intent intent = new Intent(App.instance, CommunityDetailActivity.class).putExtra("obsContentId", "c3")
                .putExtra("obsCommentId", "cm1");
        CommunityDetailActivity activity = Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
        ArrayList<CommentItem> items = activity.adapter.commentSection.items;
        waitFor(() -> items.size() == 2);
        assertEquals("cm1", items.get(0).id);
        assertTrue(items.get(0).highlighted);
        assertEquals("cm3", items.get(1).id);
    }

    @Test
    public void openingOnAReplyShowsItsParentFirstWithTheReplyUnderIt() {
        // With obsParentId also set, the parent cm1 comes first and is highlighted, and the target
        // reply cm2 sits right under it as a reply, giving 3 rows.
        Intent intent = new Intent(App.instance, CommunityDetailActivity.class).putExtra("obsContentId", "c3")
                .putExtra("obsCommentId", "cm2").putExtra("obsParentId", "cm1");
        CommunityDetailActivity activity = Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
        ArrayList<CommentItem> items = activity.adapter.commentSection.items;
        waitFor(() -> items.size() == 3);
        assertEquals("cm1", items.get(0).id);
        assertTrue(items.get(0).highlighted);
        assertEquals("cm2", items.get(1).id);
        assertTrue(items.get(1).isReply);
    }

    @Test
    public void aLikedCommentCountsOneMoreAndAReportedOneIsHidden() {
        signIn("ann@example.com", "u1");
        ActivityController<CommunityDetailActivity> controller = start("c3");
        CommunityDetailActivity activity = controller.get();
        row(activity, "cm3").findViewById(R.id.comment_like_count).performClick();
        waitFor(() -> activity.adapter.commentSection.findComment("cm3").second.likeCount == 1);
        assertEquals("cm3", StubServer.last("/api/i18n/social/app/comment/like").param("obsCommentId"));
        row(activity, "cm3").findViewById(R.id.comment_more).performClick();
        // reply, unlike, report
        pick(activity, 2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("cm3", started.getStringExtra("obsId"));
        // The report screen is built and driven by hand, and its result intent is then handed to
        // the detail activity through receiveResult as an OK result.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, started).setup().get();
        ((EditText) report.findViewById(R.id.report_content)).setText("Spam");
        report.findViewById(R.id.report_submit).performClick();
        waitFor(report::isFinishing);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(report).getResultIntent());
        // The reported comment leaves the list at once. A fresh instance also omits it, leaving
        // only cm1, so the hiding comes from the server data and not from local state alone.
        assertNull(activity.adapter.commentSection.findComment("cm3"));
        controller.pause().stop().destroy();
        CommunityDetailActivity again = open("c3");
        assertNull(again.adapter.commentSection.findComment("cm3"));
        assertEquals(1, again.adapter.commentSection.items.size());
    }

    @Test
    public void copyingAnOpenPostReachesTheServerOnceWhileTheCopyIsFresh() {
        signIn("ann@example.com", "u1");
        Comments.addComment("c1", "u2", "Copy away");
        CommunityDetailActivity activity = open("c1");
        activity.findViewById(R.id.community_detail_extra).performClick();
        // copy, report
        pick(activity, 0);
        waitFor(() -> StubServer.last("/api/i18n/forum/content/social/copy") != null);
        // The presenter's pendingTask is set after the first copy; while it is set, a second copy
        // shows a toast and sends nothing, which the unchanged request count checks.
        waitFor(() -> ((CommunityDetailPresenter) activity.presenter).pendingTask != null);
        assertEquals("c1", StubServer.last("/api/i18n/forum/content/social/copy").arg("obsContentId"));
        int requests = StubServer.requests().size();
        // Waiting for id 101 to vanish makes sure the first sheet is gone, so the next pick finds
        // the entry of the newly opened sheet.
        waitFor(() -> activity.getWindow().getDecorView().findViewById(101) == null);
        activity.findViewById(R.id.community_detail_extra).performClick();
        pick(activity, 0);
        assertEquals(activity.getString(R.string.capp_a31a2fd0f), ShadowToast.getTextOfLatestToast());
        assertEquals(requests, StubServer.requests().size());
    }

    @Test
    public void aLikeTheServerRefusesLeavesTheCountAndAsksToSignIn() {
        CommunityDetailActivity activity = open("c3");
        activity.findViewById(R.id.community_detail_like).performClick();
        waitFor(() -> !activity.requestPending);
        assertEquals("2", activity.likeCount.getText().toString());
        assertEquals(activity.getString(R.string.capp_edfa268d4), ShadowToast.getTextOfLatestToast());
        assertEquals(NewLoginActivity.class.getName(), shadowOf(App.instance).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reportingThePostClosesIt() {
        signIn("bob@example.com", "u2");
        CommunityDetailActivity activity = open("c3");
        activity.findViewById(R.id.community_detail_extra).performClick();
        // report only
        pick(activity, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("c3", started.getStringExtra("obsId"));
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, started).setup().get();
        ((EditText) report.findViewById(R.id.report_content)).setText("Not a design");
        report.findViewById(R.id.report_submit).performClick();
        waitFor(report::isFinishing);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(report).getResultIntent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreRepliesTappedOnARowNoLongerListedAsksNothing() {
        CommunityDetailActivity activity = open("c3");
        CommentItem gone = new CommentItem();
        gone.id = "gone";
        gone.isReply = true;
        int requests = StubServer.requests().size();
        new ItemActionListener(activity.adapter.commentSection, gone, 0).onClick(null);
        assertEquals(requests, StubServer.requests().size());
    }

    @Test
    public void aFurtherCommentPageAndARefreshTellTheListOfTheRowsTheyAdd() {
        for (int i = 0; i < 10; i++) {
            Comments.addComment("c3", "u2", "Comment " + i);
        }
        CommunityDetailActivity activity = open("c3");
        int[] rows = toldRows(activity.adapter);
        activity.contentView.recyclerView.scrollToPosition(activity.adapter.getItemCount() - 1);
        waitFor(() -> activity.adapter.commentSection.items.size() == 12);
        assertEquals(activity.adapter.getItemCount(), rows[0]);
        activity.contentView.recyclerView.scrollToPosition(0);
        new CommunityDetailCallbacks(activity).onRefresh();
        waitFor(() -> activity.adapter.commentSection.items.size() == 10);
        assertEquals(activity.adapter.getItemCount(), rows[0]);
    }

    @Test
    public void aPostThatNeverLoadsNeitherCrashesOnShareNorBlanksThePostUnderIt() {
        CommunityDetailActivity below = open("c3");
        CommunityDetailActivity activity = Robolectric.buildActivity(CommunityDetailActivity.class,
                new Intent(App.instance, CommunityDetailActivity.class).putExtra("obsContentId", "c99")).setup().get();
        waitFor(() -> activity.findViewById(R.id.view_enhanced_empty).getVisibility() == View.VISIBLE);
        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(CommunityDetailSectionAdapter.SectionType.TOP, below.adapter.typeOfPosition(0));
    }

    @Test
    public void aCommentFromLocalYesterdayIsDatedYesterdayAwayFromUtc() {
        TimeZone zone = TimeZone.getDefault();
        // A fixed zone twelve hours behind UTC makes local and UTC dates differ for half of each
        // day; the old default is restored in finally so later tests keep their zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-12:00"));
        try {
            // Noon yesterday there is midnight today in UTC.
            long noonYesterday = ZonedDateTime.now(ZoneOffset.ofHours(-12)).truncatedTo(ChronoUnit.DAYS).minusHours(12).toInstant().toEpochMilli();
            assertEquals(ResourceUtils.resolveString(R.string.capp_46cbef6bf), FormatUtils.formatRelativeTime(noonYesterday));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
