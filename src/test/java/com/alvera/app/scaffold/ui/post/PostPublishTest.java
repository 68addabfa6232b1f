package com.alvera.app.scaffold.ui.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.http.CommunityRepository;
import com.alvera.app.scaffold.http.data.CommunityListData;
import com.alvera.app.scaffold.ui.tab.TabActivity;
import com.alvera.capp.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.login.TokenStore;
import observer.CallbackObserver;
import stub.server.Accounts;
import stub.server.StubServer;
import support.AppTest;

public class PostPublishTest extends AppTest {
    private static final String POST = "/api/i18n/forum/content/app/post";

    /** Signs in and opens the post screen on the edit step for one of Ann's designs, with the title typed. */
    private static PostActivity edit(String title) {
        JsonObject tokens = Accounts.signIn("ann@example.com");
        TokenStore.saveRefreshToken(App.instance, tokens.get("refresh_token").getAsString());
        TokenStore.syncJwtCookie(tokens.get("access_token").getAsString());
        Intent intent = new Intent(App.instance, PostActivity.class).putExtra("obsDesignId", "d2");
        PostActivity activity = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        waitFor(() -> activity.editFragment != null && activity.editFragment.getView() != null);
        ((EditText) activity.findViewById(R.id.post_edit_title)).setText(title);
        activity.findViewById(R.id.second_button).performClick();
        waitFor(() -> StubServer.last(POST) != null && activity.findViewById(R.id.second_button).isEnabled());
        return activity;
    }

    @Test
    public void publishingADesignWithATitlePostsItAndTheFeedListsIt() {
        PostActivity activity = edit("Small studio tour");
        assertEquals("d2", StubServer.last(POST).arg("contentUniqueId"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("fromPost", false));
        List<String> titles = new ArrayList<>();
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
        JsonObject tokens = Accounts.signIn("ann@example.com");
        TokenStore.saveRefreshToken(App.instance, tokens.get("refresh_token").getAsString());
        TokenStore.syncJwtCookie(tokens.get("access_token").getAsString());
        PostActivity activity = Robolectric.buildActivity(PostActivity.class).setup().get();
        waitFor(() -> activity.contentFragment.videoFragment.getView() != null
                && activity.contentFragment.videoFragment.getRecyclerView().recyclerView.getChildCount() > 0);
        activity.contentFragment.videoFragment.getRecyclerView().recyclerView.getChildAt(0).performClick();
        activity.findViewById(R.id.second_button).performClick();
        waitFor(() -> activity.editFragment != null && activity.editFragment.getView() != null);
        ((EditText) activity.findViewById(R.id.post_edit_title)).setText("Loft walkthrough");
        activity.findViewById(R.id.second_button).performClick();
        waitFor(() -> StubServer.last(POST) != null);
        assertEquals("d1", StubServer.last(POST).arg("contentUniqueId"));
        assertEquals(StubServer.baseUrl() + "/files/p1.mp4",
                StubServer.last(POST).argJson("videoInfo").getAsJsonObject().get("url").getAsString());
    }

    @Test
    public void anEmptyTitleIsRefused() {
        PostActivity activity = edit("");
        assertEquals("capp_0fcc7a5ee", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
