/*
 * Drives the community feed inside home against the stub server: paging and pull-to-refresh, the
 * header that folds on drag, card taps and their routes, collecting, the more sheet's actions, tag
 * filters, ads and the challenges panel. feed builds a fresh TabActivity into the shared tabs
 * field and waits for a given card count, so each test calls it, or newest, which builds on it,
 * before using tabs or started. Rows exist only after a layout pass, so card and layOut measure
 * and lay out the list at a fixed size before looking up a view holder. pull calls the refresh
 * listener directly, and withText finds sheet entries by their visible label.
 */
package com.alvera.app.scaffold.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.community.detail.CommunityDetailActivity;
import com.alvera.app.scaffold.ui.community.detail.video.CommunityVideoActivity;
import com.alvera.app.scaffold.ui.login.NewLoginActivity;
import com.alvera.app.scaffold.ui.me.profile.ProfileActivity;
import com.alvera.app.scaffold.ui.post.PostActivity;
import com.alvera.app.scaffold.ui.report.ReportActivity;
import com.alvera.app.scaffold.ui.tab.TabActivity;
import com.alvera.app.scaffold.ui.web.WebActivity;
import com.alvera.app.scaffold.view.EnhancedRecyclerView;
import com.alvera.app.scaffold.view.FilterSheet;
import com.alvera.app.scaffold.view.share.ShareActivity;
import com.alvera.capp.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.event.EventContentChange;
import app.log.AppLog;
import databinding.FragmentCommunityNewBinding;
import shared.AdStore;
import stub.server.Community;
import stub.server.Misc;
import stub.server.StubServer;
import support.AppTest;

public class CommunityWaterFallFragmentTest extends AppTest {
    /**
     * Search endpoint that serves every feed page; its arguments tell which page, size, tab and
     * filter were asked for.
     */
    private static final String SEARCH = "/api/i18n/forum/content/search";

    /**
     * Set by feed; started and the tab lookups read it, so it is null until feed runs.
     */
    private TabActivity tabs;

    /** Home opened on the community tab, its feed loaded with the given number of cards. */
    private CommunityWaterFallFragment feed(int cards) {
        tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        CommunityWaterFallFragment feed = tabs.communityFragment;
        // Loading must have ended with exactly this many cards, so a count seen mid-load does not
        // pass.
        waitFor(() -> !feed.loading && feed.adapter.items.size() == cards);
        // Drops screens home started while setting up, such as the login screen offered when
        // signed out, so started() sees only what the test causes.
        shadowOf(tabs).clearNextStartedActivities();
        return feed;
    }

    /** Home's feed switched to its newest tab, which holds the three seeded posts. */
    private CommunityWaterFallFragment newest() {
        // The default tab shows one card before the switch.
        CommunityWaterFallFragment feed = feed(1);
        ((TabLayout) tabs.findViewById(R.id.community_tab_new)).getTabAt(0).select();
        waitFor(() -> !feed.loading && feed.adapter.items.size() == 3);
        return feed;
    }

    /**
     * Idles first so pending adapter updates land, then lays the list out at 720 by 1280 pixels;
     * without a layout pass the list binds no rows.
     */
    private static void layOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    private static View card(CommunityWaterFallFragment feed, String contentId) {
        RecyclerView list = feed.getRecyclerView().recyclerView;
        // indexOfId gives -1 for a missing id, and then no view holder is found.
        int index = ((CommunityAdapter) feed.adapter).indexOfId(contentId);
        // Scrolls and lays out again, so the row is bound even when it was off screen.
        list.scrollToPosition(index);
        layOut(list);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /** What a pull-down gesture does: the list's refresh listener, as the app set it, is called. */
    static void pull(EnhancedRecyclerView view) {
        try {
            // mListener is the private field where SwipeRefreshLayout keeps the listener given to
            // setOnRefreshListener; reading it avoids faking the gesture.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(view.swipeRefreshLayout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A reflection failure, such as a renamed field, shows up as a test failure.
            throw new AssertionError(e);
        }
    }

    private String started() {
        Intent next = shadowOf(tabs).getNextStartedActivity();
        // Null when nothing was started since the last read.
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Depth-first in child order; returns the first TextView whose text equals the given text
     * exactly, or null.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void twentyPicksFillAPageAndScrollingAsksForTheNext() {
        // 25 more posts plus the one seeded pick make 26 in all: a first page of 20, then 6.
        Community.addPosts("u2", 25);
        CommunityWaterFallFragment feed = feed(20);
        // Feed pages count from 1, with 20 cards each, and the default tab asks for picks.
        assertEquals("1", StubServer.last(SEARCH).arg("page"));
        assertEquals("20", StubServer.last(SEARCH).arg("num"));
        assertEquals("true", StubServer.last(SEARCH).arg("choiceness"));

        // Brings the 20th card, index 19, on screen so the list is laid out at its end.
        card(feed, ((CommunityItem) feed.adapter.items.get(19)).contentId);
        // A scroll far past the end makes the list ask for page 2.
        feed.getRecyclerView().recyclerView.scrollBy(0, 100000);
        waitFor(() -> feed.adapter.items.size() == 26);
        assertEquals("2", StubServer.last(SEARCH).arg("page"));
        RecyclerView list = feed.getRecyclerView().recyclerView;
        list.scrollToPosition(0);
        layOut(list);
        list.scrollBy(0, 100000);
        // After a scroll down from the top the go-top button shows; its click returns to the top
        // and hides it again.
        assertEquals(View.VISIBLE, feed.getGoTopView().getVisibility());
        feed.getGoTopView().performClick();
        layOut(list);
        assertEquals(View.GONE, feed.getGoTopView().getVisibility());
        assertTrue(!list.canScrollVertically(-1));
    }

    @Test
    public void pullingTheFeedDownReloadsItsFirstPage() {
        CommunityWaterFallFragment feed = feed(1);
        // Added after the first load, so only a reload can show it.
        Community.addPosts("u2", 1);
        pull(feed.getRecyclerView());
        waitFor(() -> !feed.loading && feed.adapter.items.size() == 2);
        assertEquals("1", StubServer.last(SEARCH).arg("page"));
        // The newly added post comes first after the reload.
        assertTrue(((CommunityItem) feed.adapter.items.get(0)).title.startsWith("Post c"));
    }

    @Test
    public void draggingUpOverTheFeedFoldsTheBannerAway() {
        CommunityWaterFallFragment feed = feed(1);
        // The banner must have shown before there is anything to fold.
        waitFor(() -> feed.adShown);
        RecyclerView list = feed.getRecyclerView().recyclerView;
        layOut(list);
        // Two move events 20 pixels apart going up, from y 800 to 780, so the list sees an upward
        // drag.
        for (int y : new int[] {800, 780}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        FragmentCommunityNewBinding binding = (FragmentCommunityNewBinding) feed.binding;
        assertTrue(binding.banner.getAlpha() < 1f);
        int top = ((ConstraintLayout.LayoutParams) binding.communityTab.getLayoutParams()).topMargin;
        // A partial fold: the tab bar's top margin sits between the toolbar height and the full
        // header height.
        assertTrue(top < feed.headerHeight && top > feed.toolbarHeight);
    }

    @Test
    public void loggedOutACardAndFollowingsAskForLogin() {
        CommunityWaterFallFragment feed = feed(1);
        // Signed out, opening a card asks for login.
        card(feed, "c3").performClick();
        assertEquals(NewLoginActivity.class.getName(), started());
        ((TabLayout) tabs.findViewById(R.id.community_tab_new)).getTabAt(2).select();
        // Tab index 2 is the following feed, which the request marks with following=true and which
        // is empty when signed out.
        waitFor(() -> !feed.loading && feed.emptyViewShown);
        assertEquals("true", StubServer.last(SEARCH).arg("following"));
        View button = feed.getRecyclerView().findViewById(R.id.layout_empty_button);
        assertEquals(tabs.getString(R.string.capp_dac2582ec), ((TextView) button).getText().toString());
        // Clears earlier starts so started() reads only this click's.
        shadowOf(tabs).clearNextStartedActivities();
        button.performClick();
        // The empty view's button also leads to login.
        assertEquals(NewLoginActivity.class.getName(), started());
    }

    @Test
    public void aCardOpensItsPostOrItsVideo() {
        signIn("ann@example.com");
        CommunityWaterFallFragment feed = newest();
        // The newest tab leaves out the choiceness argument entirely.
        assertEquals(null, StubServer.last(SEARCH).arg("choiceness"));
        card(feed, "c3").performClick();
        Intent detail = shadowOf(tabs).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c3", detail.getStringExtra("obsContentId"));
        // c2 is a video post, so its card opens the video player with the file URL from the
        // server.
        card(feed, "c2").performClick();
        Intent video = shadowOf(tabs).getNextStartedActivity();
        assertEquals(CommunityVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("c2", video.getStringExtra("obsContentId"));
        assertEquals(StubServer.baseUrl() + "/files/c2.mp4", video.getStringExtra("videoUrl"));
        // The avatar opens the author's profile instead of the post.
        card(feed, "c2").findViewById(R.id.item_community_avatar).performClick();
        assertEquals(ProfileActivity.class.getName(), started());
    }

    @Test
    public void collectFlipsTheIconAndTheServersCount() {
        signIn("ann@example.com");
        CommunityWaterFallFragment feed = feed(1);
        // Collecting sends relationType 0 and logs a home_click_collect click.
        card(feed, "c3").findViewById(R.id.item_community_collect).performClick();
        waitFor(() -> !feed.collectPending);
        assertEquals("0", StubServer.last("/api/i18n/forum/content/user-content-relation").arg("relationType"));
        waitFor(() -> StubServer.requests().stream().anyMatch(r -> r.path.equals("/api/toolbehaviors/example_app_visitor/log")
                && "click".equals(r.arg("action")) && "home_click_collect".equals(r.arg("click_name"))));
        // Looked up again because the list may have rebound the row after the change.
        View card = card(feed, "c3");
        ImageView icon = card.findViewById(R.id.item_community_collect_icon);
        assertEquals(R.drawable.ic_collected, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The count rises from 1 to 2, and drops back to 1 when a second click removes the
        // collect.
        assertEquals("2", ((TextView) card.findViewById(R.id.item_community_collect_text)).getText().toString());

        card.findViewById(R.id.item_community_collect).performClick();
        waitFor(() -> !feed.collectPending);
        icon = card(feed, "c3").findViewById(R.id.item_community_collect_icon);
        assertEquals(R.drawable.ic_collect, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("1", ((TextView) card(feed, "c3").findViewById(R.id.item_community_collect_text)).getText().toString());
    }

    @Test
    public void collectingAPostRemovedMeanwhileShowsTheErrorAndKeepsTheCardAsItWas() {
        signIn("bob@example.com");
        CommunityWaterFallFragment feed = feed(1);
        // Removed on the server after the card was loaded.
        Community.remove("c3");
        card(feed, "c3").findViewById(R.id.item_community_collect).performClick();
        waitFor(() -> !feed.collectPending);
        // The error toast shows and the icon keeps the collected state the card already had.
        assertTrue(ShadowToast.showedToast(tabs.getString(R.string.capp_d92c1251b)));
        ImageView icon = card(feed, "c3").findViewById(R.id.item_community_collect_icon);
        assertEquals(R.drawable.ic_collected, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void deletingOwnPostFromTheMoreSheetRemovesItsCard() {
        signIn("ann@example.com");
        CommunityWaterFallFragment feed = feed(1);
        // the sheet offers delete once the signed-in user has loaded
        waitFor(() -> App.instance.getUserInfo().getObsKId() != null);
        // The post is the user's own, so the sheet offers delete; the confirm dialog's right
        // button sends the removal and drops the card.
        card(feed, "c3").findViewById(R.id.item_community_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        withText(tabs.getWindow().getDecorView(), tabs.getString(R.string.capp_delete)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_right).performClick();
        waitFor(() -> feed.adapter.items.isEmpty());
        assertEquals("c3", StubServer.last("/api/i18n/forum/content/app/remove").arg("obsContentId"));
    }

    @Test
    public void othersPostCopiesOnceWhilePendingAndReportingRemovesItsCard() {
        signIn("ann@example.com");
        CommunityWaterFallFragment feed = newest();
        String copied = tabs.getString(R.string.capp_a31a2fd0f);
        // Copies twice; each round resets the toast shadow so the wait sees a fresh toast.
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            card(feed, "c1").findViewById(R.id.item_community_more).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            withText(tabs.getWindow().getDecorView(), tabs.getString(R.string.capp_copy)).performClick();
            waitFor(() -> copied.equals(ShadowToast.getTextOfLatestToast()));
        }
        // Two copies through the sheet sent a single copy request.
        assertEquals(1, StubServer.requests().stream().filter(r -> r.path.equals("/api/i18n/forum/content/social/copy")).count());

        card(feed, "c1").findViewById(R.id.item_community_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This entry sends relationType 1 for the post.
        withText(tabs.getWindow().getDecorView(), tabs.getString(R.string.capp_ccbb850e0)).performClick();
        waitFor(() -> StubServer.last("/api/i18n/forum/content/user-content-relation") != null);
        assertEquals("1", StubServer.last("/api/i18n/forum/content/user-content-relation").arg("relationType"));

        card(feed, "c1").findViewById(R.id.item_community_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This entry collects the post: relationType 0, and the card is marked collected.
        withText(tabs.getWindow().getDecorView(), tabs.getString(R.string.capp_e64ffa09e)).performClick();
        waitFor(() -> ((CommunityItem) feed.adapter.items.get(((CommunityAdapter) feed.adapter).indexOfId("c1"))).collected);
        assertEquals("0", StubServer.last("/api/i18n/forum/content/user-content-relation").arg("relationType"));

        card(feed, "c1").findViewById(R.id.item_community_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The comment entry opens the post with isComment set.
        withText(tabs.getWindow().getDecorView(), tabs.getString(R.string.capp_comment)).performClick();
        Intent comment = shadowOf(tabs).getNextStartedActivity();
        assertEquals("c1", comment.getStringExtra("obsContentId"));
        assertTrue(comment.getBooleanExtra("isComment", false));

        card(feed, "c1").findViewById(R.id.item_community_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        withText(tabs.getWindow().getDecorView(), tabs.getString(R.string.capp_b6246172a)).performClick();
        Intent report = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // A RESULT_OK carrying the post id removes that card, so its index becomes -1.
        shadowOf(tabs).receiveResult(report, Activity.RESULT_OK, new Intent().putExtra("obsId", "c1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, ((CommunityAdapter) feed.adapter).indexOfId("c1"));
    }

    @Test
    public void chosenTagsFilterTheFeedAndClearResetsThem() {
        CommunityWaterFallFragment feed = feed(1);
        // The filter opens FilterSheet as its own activity, and its result is handed back with
        // receiveResult.
        tabs.findViewById(R.id.community_filter).performClick();
        Intent open = shadowOf(tabs).getNextStartedActivity();
        FilterSheet sheet = Robolectric.buildActivity(FilterSheet.class, open).setup().get();
        waitFor(() -> withText(sheet.getWindow().getDecorView(), "Living room") != null);
        withText(sheet.getWindow().getDecorView(), "Living room").performClick();
        sheet.findViewById(R.id.view_sheet_filter_apply).performClick();
        shadowOf(tabs).receiveResult(open, Activity.RESULT_OK, shadowOf(sheet).getResultIntent());
        // The chosen tag goes out as a bracketed id list, here [3], and the filtered feed holds
        // one card.
        waitFor(() -> "[3]".equals(StubServer.last(SEARCH).arg("includeTags")) && !feed.loading);
        assertEquals(1, feed.adapter.items.size());

        tabs.findViewById(R.id.community_filter).performClick();
        Intent again = shadowOf(tabs).getNextStartedActivity();
        FilterSheet second = Robolectric.buildActivity(FilterSheet.class, again).setup().get();
        waitFor(() -> withText(second.getWindow().getDecorView(), "Living room") != null);
        // Clearing and then applying sends an empty list, [], and empties filterTags.
        second.findViewById(R.id.view_sheet_filter_clear).performClick();
        second.findViewById(R.id.view_sheet_filter_apply).performClick();
        shadowOf(tabs).receiveResult(again, Activity.RESULT_OK, shadowOf(second).getResultIntent());
        waitFor(() -> !feed.loading && feed.filterTags.isEmpty() && "[]".equals(StubServer.last(SEARCH).arg("includeTags")));
    }

    @Test
    public void thePlusButtonOpensANewPost() {
        signIn("ann@example.com");
        feed(1);
        tabs.findViewById(R.id.add).performClick();
        assertEquals(PostActivity.class.getName(), started());
    }

    @Test
    public void theBannerAdOpensItsLinkAndTheSplashAdIsStored() {
        // Seeds the splash ad; the feed stores it through AdStore, while its banner opens a
        // different link.
        Misc.setAd("3FO4K4VYQNU6", StubServer.baseUrl() + "/files/splash.png", StubServer.baseUrl() + "/project/c1");
        CommunityWaterFallFragment feed = feed(1);
        waitFor(() -> feed.adShown && AdStore.getSplashAd() != null);
        assertEquals(StubServer.baseUrl() + "/project/c1", AdStore.getSplashAd().link);
        tabs.findViewById(R.id.banner).performClick();
        Intent web = shadowOf(tabs).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(StubServer.baseUrl() + "/challenge/ch1", web.getStringExtra("url"));
    }

    @Test
    public void theChallengesPanelListsOpensAndSharesChallenges() {
        signIn("ann@example.com");
        CommunityWaterFallFragment feed = feed(1);
        tabs.findViewById(R.id.tab_challenge).performClick();
        // Challenges use their own list inside the fragment's binding.
        RecyclerView list = ((FragmentCommunityNewBinding) feed.binding).challengeRecyclerView.recyclerView;
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Challenge pages count from 0, unlike the feed's from 1.
        assertEquals("0", StubServer.last("/api/i18n/forum/challenge/list").arg("page"));
        layOut(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        assertEquals(StubServer.baseUrl() + "/challenge/ch1", shadowOf(tabs).getNextStartedActivity().getStringExtra("url"));
        row.findViewById(R.id.item_challenge_share).performClick();
        assertEquals(ShareActivity.class.getName(), started());

        // After 2 s the challenge tip is visible and its text is not empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.challenge_tip).getVisibility());
        assertTrue(((TextView) tabs.findViewById(R.id.challenge_text)).getText().length() > 0);
    }

    @Test
    public void theChallengeListAsksForTheNextPageAtItsEnd() {
        // Ten more challenges on top of the two seeded make 12: a first page of 10, then 2.
        Community.addChallenges(10);
        CommunityWaterFallFragment feed = feed(1);
        tabs.findViewById(R.id.tab_challenge).performClick();
        RecyclerView list = ((FragmentCommunityNewBinding) feed.binding).challengeRecyclerView.recyclerView;
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        layOut(list);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("1", StubServer.last("/api/i18n/forum/challenge/list").arg("page"));
        // Refreshing reloads page 0, which leaves the first 10.
        pull(((FragmentCommunityNewBinding) feed.binding).challengeRecyclerView);
        waitFor(() -> !feed.challengeLoading && list.getAdapter().getItemCount() == 10);
        assertEquals("0", StubServer.last("/api/i18n/forum/challenge/list").arg("page"));
    }

    @Test
    public void aCardWithoutACountCollectsToOneAndOwnPostDeletedAsAnotherCardGoesLeavesTheRest() {
        signIn("bob@example.com");
        CommunityWaterFallFragment feed = newest();
        // The card at index 1 is c2, with its count cleared to null.
        CommunityItem flat = (CommunityItem) feed.adapter.items.get(1);
        flat.collectCount = null;
        card(feed, "c2").findViewById(R.id.item_community_collect).performClick();
        waitFor(() -> !feed.collectPending);
        // A null count is taken as 0, so one collect gives 1.
        assertEquals(Integer.valueOf(1), flat.collectCount);

        waitFor(() -> App.instance.getUserInfo().getObsKId() != null);
        card(feed, "c1").findViewById(R.id.item_community_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        withText(tabs.getWindow().getDecorView(), tabs.getString(R.string.capp_delete)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_right).performClick();
        // c3 leaves the list before the removal answers
        AppLog.post(new EventContentChange("c3", null, true));
        // With c1 and c3 removed by id, c2 is the only card left, whichever removal lands first.
        waitFor(() -> feed.adapter.items.size() == 1);
        assertEquals("c2", ((CommunityItem) feed.adapter.items.get(0)).contentId);
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() {
        Community.addPosts("u2", 25);
        CommunityWaterFallFragment feed = feed(20);
        // Every search now fails with HTTP 500, so the next page cannot load.
        StubServer.route("POST", SEARCH, req -> {
            throw new StubServer.Fail(500, "Down");
        });
        try {
            feed.loadData(false);
            waitFor(() -> !feed.loading);
        } finally {
            // Registering the community routes again restores the search even if the wait above
            // fails.
            new Community().register();
        }
        // The retry asks again for page 2, not page 3, and brings the six remaining cards, 26 in
        // all.
        feed.loadData(false);
        waitFor(() -> !feed.loading);
        assertEquals("2", StubServer.last(SEARCH).arg("page"));
        assertEquals(26, feed.adapter.items.size());
    }
}
