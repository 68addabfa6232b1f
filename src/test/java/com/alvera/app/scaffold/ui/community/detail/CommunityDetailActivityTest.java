package com.alvera.app.scaffold.ui.community.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.common.user.UserEntity;
import com.alvera.capp.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.login.TokenStore;
import stub.server.Accounts;
import stub.server.StubServer;
import support.AppTest;

public class CommunityDetailActivityTest extends AppTest {

    static void signIn(String email, String userId) {
        JsonObject tokens = Accounts.signIn(email);
        TokenStore.saveRefreshToken(App.instance, tokens.get("refresh_token").getAsString());
        TokenStore.syncJwtCookie(tokens.get("access_token").getAsString());
        UserEntity.Builder user = UserEntity.builder();
        user.obsUserId = userId;
        App.instance.setUser(user.build());
    }

    static CommunityDetailActivity open(String contentId) {
        Intent intent = new Intent(App.instance, CommunityDetailActivity.class).putExtra("obsContentId", contentId);
        CommunityDetailActivity activity = Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
        waitFor(() -> activity.detail != null && !activity.adapter.commentSection.items.isEmpty());
        return activity;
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
        waitFor(() -> true);
        TextView comments = (TextView) activity.navTextViews.get(6);
        assertEquals("Comments", comments.getText().toString());
        assertEquals(activity.getColor(R.color.c_blue), comments.getCurrentTextColor());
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
    }
}
