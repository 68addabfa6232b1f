/*
 * Robolectric tests for the community video detail screen, run against a stub server. Every test
 * goes through two helpers. The first starts the activity from an intent with a content id and a
 * video URL. The second returns the play fragment for that id once its detail has loaded. Tests
 * then press views with performClick and check both the screen state and the last request the stub
 * server recorded for a path. The tests that like, follow, share, send or delete comments first
 * sign in through CommunityDetailActivityTest.signIn.
 */
package com.alvera.app.scaffold.ui.community.detail.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.render.video.VideoPlayLandscapeActivity;
import com.alvera.app.scaffold.view.share.ShareActivity;
import com.alvera.capp.R;
import com.google.android.exoplayer2.video.VideoSize;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import stub.server.Comments;
import stub.server.Community;
import stub.server.Req;
import stub.server.StubServer;
import com.alvera.app.scaffold.ui.community.detail.CommunityDetailActivityTest;
import support.AppTest;

public class CommunityVideoActivityTest extends AppTest {

    /**
     * Puts three extras on the intent: obsContentId, videoUrl and an empty filterTags integer
     * list. Robolectric's setup() then moves the activity through create, start and resume. It
     * does not wait for any network result, so callers wait through page or waitFor.
     */
    static CommunityVideoActivity open(String contentId, String videoUrl) {
        Intent intent = new Intent(App.instance, CommunityVideoActivity.class).putExtra("obsContentId", contentId)
                .putExtra("videoUrl", videoUrl).putIntegerArrayListExtra("filterTags", new ArrayList<>());
        return Robolectric.buildActivity(CommunityVideoActivity.class, intent).setup().get();
    }

    /**
     * Captured locals must be effectively final, so a one-element array carries the match out of
     * the lambda. A fragment with the right contentId but a null videoDetail is skipped, so the
     * caller only gets a fragment whose detail has arrived. If several fragments match, the last
     * one in the manager's list wins.
     */
    static VideoDetailPlayFragment page(CommunityVideoActivity activity, String contentId) {
        VideoDetailPlayFragment[] found = new VideoDetailPlayFragment[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof VideoDetailPlayFragment && contentId.equals(((VideoDetailPlayFragment) f).contentId)
                        && ((VideoDetailPlayFragment) f).videoDetail != null) {
                    found[0] = (VideoDetailPlayFragment) f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void openingAVideoShowsItsAuthorAndCountsAndHandsItsUrlToThePlayer() {
        String url = StubServer.baseUrl() + "/files/c2.mp4";
        String newer = Community.addVideo("u3", "d4", "Newer tour");
        CommunityVideoActivity activity = open("c2", url);
        VideoDetailPlayFragment fragment = page(activity, "c2");
        // The feed ends up with two entries. The opened id sits at index 0 and the pager starts
        // there, and the video added just before opening follows at index 1.
        waitFor(() -> activity.videoItems.size() == 2);
        assertEquals(0, ((ViewPager2) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("c2", ((Pair<?, ?>) activity.videoItems.get(0)).first);
        assertEquals(newer, ((Pair<?, ?>) activity.videoItems.get(1)).first);
        assertEquals("Cara", fragment.binding.authorName.getText().toString());
        assertEquals("0", fragment.binding.likeCount.getText().toString());
        assertEquals("0", fragment.binding.commentCount.getText().toString());
        // The player's current media item is the exact URL from the intent. The next line checks
        // that this same player is attached to the layout's player view.
        assertEquals(url, fragment.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(fragment.player, fragment.binding.player.getPlayer());
    }

    @Test
    public void likeAndFollowReachTheServerAndFlipTheirState() {
        CommunityDetailActivityTest.signIn("bob@example.com", "u2");
        VideoDetailPlayFragment fragment = page(open("c2", StubServer.baseUrl() + "/files/c2.mp4"), "c2");
        // Waiting for the follow button to show capp_4834ef661 before any click means the later
        // switch to capp_e4323369e can only come from the follow tap.
        waitFor(() -> fragment.getString(R.string.capp_4834ef661).equals(fragment.binding.followButton.getText().toString()));
        fragment.binding.likeLayout.performClick();
        waitFor(() -> "1".equals(fragment.binding.likeCount.getText().toString()));
        assertTrue(fragment.videoDetail.liked);
        // Like and collect hit the same relation endpoint and differ only in relationType: 1 after
        // the like, 0 after the collect.
        assertEquals("1", StubServer.last("/api/i18n/forum/content/user-content-relation").arg("relationType"));
        fragment.binding.collectLayout.performClick();
        waitFor(() -> "1".equals(fragment.binding.collectCount.getText().toString()));
        assertEquals("0", StubServer.last("/api/i18n/forum/content/user-content-relation").arg("relationType"));
        fragment.binding.followButton.performClick();
        waitFor(() -> fragment.getString(R.string.capp_e4323369e).equals(fragment.binding.followButton.getText().toString()));
        // The follow request carries u3 as obsFollowerId.
        assertEquals("u3", StubServer.last("/api/i18n/forum/app/follow").param("obsFollowerId"));
    }

    @Test
    public void swipingToTheEndLoadsTheNextVideosOnce() {
        String newest = null;
        // Twelve videos are added, and the one added last is opened. The first page holds 10
        // items. Moving to index 8 fetches the next page, which brings the list to 13.
        for (int i = 0; i < 12; i++) {
            newest = Community.addVideo("u3", "d4", "Video " + i);
        }
        CommunityVideoActivity activity = open(newest, StubServer.baseUrl() + "/files/" + newest + ".mp4");
        waitFor(() -> activity.videoItems.size() == 10);
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(8, false);
        waitFor(() -> activity.videoItems.size() == 13);
        pager.setCurrentItem(12, false);
        // The condition is already true, and the searches are counted right after it. Exactly two
        // are expected: the first load and the one that index 8 triggered. Reaching the last item
        // at index 12 must therefore not fire a third.
        waitFor(() -> true);
        int searches = 0;
        for (Req req : StubServer.requests()) {
            searches += req.path.equals("/api/i18n/forum/content/search") ? 1 : 0;
        }
        assertEquals(2, searches);
        HashSet<String> ids = new HashSet<>();
        for (Object item : activity.videoItems) {
            ids.add((String) ((Pair<?, ?>) item).first);
        }
        // Thirteen distinct ids across 13 items show that the second page repeated nothing from
        // the first.
        assertEquals(13, ids.size());
        // The last search request's body is expected to contain the value 1000001.
        assertTrue(StubServer.last("/api/i18n/forum/content/search").body.contains("1000001"));
    }

    @Test
    public void theFullScreenButtonOpensTheLandscapePlayerWithTheSameUrl() {
        String url = StubServer.baseUrl() + "/files/c2.mp4";
        CommunityVideoActivity activity = open("c2", url);
        VideoDetailPlayFragment fragment = page(activity, "c2");
        // What the player reports once it knows the video's frame size.
        new app.community.video.VideoPlayerListener(fragment).onVideoSizeChanged(new VideoSize(1920, 1080));
        // The full-screen tap comes after the size report above. It starts the landscape activity
        // with the same videoUrl extra. Building that activity from the started intent shows that
        // its player loads the URL and that its toolbar shows the post's title, and a back press
        // finishes it.
        fragment.binding.fullScreen.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayLandscapeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("videoUrl"));
        VideoPlayLandscapeActivity landscape = Robolectric.buildActivity(VideoPlayLandscapeActivity.class, started).setup().get();
        assertEquals(url, landscape.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals("City flat walkthrough", landscape.binding.toolbarTitle.getText().toString());
        landscape.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(landscape.isFinishing());
    }

    @Test
    public void tappingThePlayerPausesItAndThePlayButtonResumes() {
        VideoDetailPlayFragment fragment = page(open("c2", StubServer.baseUrl() + "/files/c2.mp4"), "c2");
        // Play starts on its own once the page opens. Tapping the player view clears
        // playWhenReady, and the separate play button sets it again.
        assertTrue(fragment.player.getPlayWhenReady());
        fragment.binding.player.performClick();
        assertFalse(fragment.player.getPlayWhenReady());
        fragment.binding.play.performClick();
        assertTrue(fragment.player.getPlayWhenReady());
    }

    @Test
    public void shareOpensTheShareScreenWithThePostsLinkAndTellsTheServer() {
        CommunityDetailActivityTest.signIn("bob@example.com", "u2");
        CommunityVideoActivity activity = open("c2", StubServer.baseUrl() + "/files/c2.mp4");
        // The share tap starts ShareActivity with url set to baseUrl + "/project/" + the content
        // id. The test's last step waits for an event-fire request, which is its only check that
        // the server was told.
        page(activity, "c2").binding.share.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(StubServer.baseUrl() + "/project/c2", share.getStringExtra("url"));
        waitFor(() -> StubServer.last("/api/i18n/event/fire") != null);
    }

    @Test
    public void theCommentPanelListsTheCommentsAndASentOneRaisesTheCount() {
        CommunityDetailActivityTest.signIn("bob@example.com", "u2");
        Comments.addComment("c2", "u1", "Nice video");
        VideoDetailPlayFragment fragment = page(open("c2", StubServer.baseUrl() + "/files/c2.mp4"), "c2");
        // The single stub comment is in the adapter before the panel is opened, so comments load
        // with the page rather than on the panel tap.
        waitFor(() -> fragment.contentAdapter.commentAdapter.items.size() == 1);
        fragment.binding.commentLayout.performClick();
        assertEquals(View.VISIBLE, fragment.binding.commentList.panelLayout.getVisibility());
        assertEquals("Nice video", fragment.contentAdapter.commentAdapter.items.get(0).content);
        fragment.binding.commentList.commentEntry.performClick();
        fragment.binding.commentInput.setText("Great");
        fragment.binding.commentSend.performClick();
        // Sending raises the count from 1 to 2. The sent text is at index 0, so a new comment is
        // placed at the top of the list.
        waitFor(() -> "2".equals(fragment.binding.commentCount.getText().toString()));
        assertEquals("Great", fragment.contentAdapter.commentAdapter.items.get(0).content);
        assertEquals("c2", StubServer.last("/api/i18n/social/app/comment").arg("obsRefId"));
    }

    @Test
    public void aChallengeVideoOpensItsRankingAndTheAvatarOpensTheAuthor() {
        // The extra last argument to addVideo yields a video whose ranking entry is visible. Its
        // tap starts an activity whose url extra is the ranking page of challenge ch1.
        String id = Community.addVideo("u3", "d4", "Spring tour", 101);
        CommunityVideoActivity activity = open(id, StubServer.baseUrl() + "/files/" + id + ".mp4");
        VideoDetailPlayFragment fragment = page(activity, id);
        assertEquals(View.VISIBLE, fragment.binding.rankingEntry.getVisibility());
        fragment.binding.rankingEntry.performClick();
        assertEquals(StubServer.baseUrl() + "/challenge/ch1/ranking?easymode=true",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        fragment.binding.avatar.performClick();
        // The avatar opens a user screen for u3, the author given to addVideo above.
        assertEquals("u3", shadowOf(activity).getNextStartedActivity().getStringExtra("userId"));
    }

    @Test
    public void deletingOnesCommentInThePanelLowersTheCount() {
        CommunityDetailActivityTest.signIn("bob@example.com", "u2");
        // The comment is written as u2, the signed-in user, so it is the user's own.
        String id = Comments.addComment("c2", "u2", "Oops");
        CommunityVideoActivity activity = open("c2", StubServer.baseUrl() + "/files/c2.mp4");
        VideoDetailPlayFragment fragment = page(activity, "c2");
        waitFor(() -> fragment.contentAdapter.commentAdapter.items.size() == 1);
        fragment.binding.commentLayout.performClick();
        RecyclerView list = fragment.binding.commentList.recyclerView;
        // findComment returns a pair whose first value is the row's adapter position.
        int position = fragment.contentAdapter.commentAdapter.findComment(id).first;
        // A view holder for that position exists only once the list has laid the row out, so the
        // test waits before clicking its more button.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.comment_more).performClick();
        // reply, like, delete, report
        waitFor(() -> activity.getWindow().getDecorView().findViewById(103) != null);
        // The test clicks the view with id 103 in the window, then the right button of the latest
        // dialog. The comment count then drops from 1 to 0, and the delete request names the
        // comment's id as obsCommentId.
        activity.getWindow().getDecorView().findViewById(103).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_right).performClick();
        waitFor(() -> "0".equals(fragment.binding.commentCount.getText().toString()));
        assertEquals(id, StubServer.last("/api/i18n/social/app/comment").arg("obsCommentId"));
        assertTrue(fragment.contentAdapter.commentAdapter.items.isEmpty());
    }

    @Test
    public void aFurtherPageOfCommentsIsToldToTheListAsNewRows() {
        // Twelve comments with a page size of ten: the first load holds 10 items. Scrolling the
        // panel to index 9, the last loaded row, fetches the remaining 2, for 12 in total.
        for (int i = 0; i < 12; i++) {
            Comments.addComment("c2", "u1", "Comment " + i);
        }
        VideoDetailPlayFragment fragment = page(open("c2", StubServer.baseUrl() + "/files/c2.mp4"), "c2");
        ArrayList<?> items = fragment.contentAdapter.commentAdapter.items;
        waitFor(() -> items.size() == 10);
        // rows is taken before paging starts. Once the second page is in, its first slot must
        // equal getItemCount(), meaning the extra comments were announced to the list as new rows.
        int[] rows = toldRows(fragment.contentAdapter);
        fragment.binding.commentLayout.performClick();
        fragment.binding.commentList.recyclerView.scrollToPosition(9);
        waitFor(() -> items.size() == 12);
        assertEquals(fragment.contentAdapter.getItemCount(), rows[0]);
    }
}
