/*
 * Tests the me tab of TabActivity, opened with tabIndex 3 after signIn, against the user data
 * StubServer returns. It covers the profile fields, the rows and the intents they start, the
 * membership and challenge entries, a granted plan with its billing day and equities, and a
 * pull-to-refresh that picks up a plan granted after the page loaded. Users.grantPlan and
 * Users.grantEquities change server data before the activity is built, or before the refresh, so
 * the next load reads them. getNextStartedActivity removes the intent it returns, so each
 * assertion sees only what the preceding click started.
 */
package com.alvera.app.scaffold.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvera.app.scaffold.ui.collect.PostAndCollectActivity;
import com.alvera.app.scaffold.ui.settings.ProfileEditActivity;
import com.alvera.app.scaffold.ui.settings.SettingsActivity;
import com.alvera.app.scaffold.ui.tab.TabActivity;
import com.alvera.app.scaffold.ui.web.TaskCenterActivity;
import com.alvera.capp.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.AppConfig;
import app.download.RewardHolder;
import stub.server.StubServer;
import stub.server.Users;
import support.AppTest;

public class MeFragmentTest extends AppTest {

    @Test
    public void theMePageShowsTheServersUserAndItsRowsOpenTheirScreens() {
        signIn("ann@example.com");
        Activity tab = Robolectric.buildActivity(TabActivity.class, new Intent().putExtra("tabIndex", 3)).setup().get();
        TextView name = tab.findViewById(R.id.name);
        // Profile fields arrive after the page is built, so each one is awaited separately.
        waitFor(() -> "Ann".equals(name.getText().toString()));
        waitFor(() -> "2".equals(((TextView) tab.findViewById(R.id.followers_count)).getText().toString()));
        waitFor(() -> "Interior designer".equals(((TextView) tab.findViewById(R.id.profile)).getText().toString()));
        // Loading the page also requests the user equities.
        assertNotNull(StubServer.last("/api/i18n/auth/user-equities"));

        tab.findViewById(R.id.me_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.me_post_collect).performClick();
        // This row is told apart by its type extra, compared as the raw string the test resources
        // give.
        assertEquals("capp_6bdcdeabd", shadowOf(tab).getNextStartedActivity().getStringExtra("type"));
        tab.findViewById(R.id.me_collect).performClick();
        assertEquals(PostAndCollectActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.me_followers).performClick();
        // Followers open with type 1, following with type 0.
        assertEquals(1, shadowOf(tab).getNextStartedActivity().getIntExtra("type", -1));
        tab.findViewById(R.id.me_following).performClick();
        assertEquals(0, shadowOf(tab).getNextStartedActivity().getIntExtra("type", -1));
        tab.findViewById(R.id.me_edit).performClick();
        assertEquals(ProfileEditActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        // The edit row, the name and the avatar all open ProfileEditActivity.
        name.performClick();
        assertEquals(ProfileEditActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.avatar).performClick();
        assertEquals(ProfileEditActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMembershipTaskCentreAndChallengeEntriesOpenTheirPages() {
        signIn("ann@example.com");
        TabActivity tab = Robolectric.buildActivity(TabActivity.class, new Intent().putExtra("tabIndex", 3)).setup().get();
        waitFor(() -> "Ann".equals(((TextView) tab.findViewById(R.id.name)).getText().toString()));
        tab.findViewById(R.id.vip_entry).performClick();
        assertEquals(AppConfig.baseUrl + "/pub/mobile/h5/subscription", shadowOf(tab).getNextStartedActivity().getStringExtra("url"));
        tab.findViewById(R.id.me_task_center).performClick();
        assertEquals(TaskCenterActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        // The challenge entry needs RewardHolder.info, which is loaded after the tab opens.
        // Switching to tab 0 and back to 3 makes the me page show it.
        waitFor(() -> RewardHolder.info != null);
        tab.onTabChanged(0);
        tab.onTabChanged(3);
        waitFor(() -> tab.findViewById(R.id.challenge_entry).isShown());
        assertEquals("Spring living challenge", ((TextView) tab.findViewById(R.id.challenge_name)).getText().toString());
        tab.findViewById(R.id.challenge_entry).performClick();
        // The challenge URL is built from baseUrl, the challenge id and easymode=true.
        assertEquals(AppConfig.baseUrl + "/challenge/ch1?easymode=true", shadowOf(tab).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aGrantedPlanShowsItsNameNextBillingAndEquities() {
        signIn("ann@example.com");
        // A fixed epoch-millisecond billing time. The expected day is formatted from it with the
        // same pattern and default locale, so the check does not depend on the time zone.
        long next = 1_900_000_000_000L;
        Users.grantPlan("u1", "PRO", next);
        JsonObject equities = new JsonObject();
        JsonArray capacity = new JsonArray();
        JsonObject storage = new JsonObject();
        storage.addProperty("name", "Designs");
        storage.addProperty("available", 7);
        storage.addProperty("upperLimit", 10);
        capacity.add(storage);
        // One capacity equity with 7 of 10 available and no consumables must show as a single chip
        // reading "Designs 7/10".
        equities.add("capacityEquityList", capacity);
        equities.add("consumableEquityList", new JsonArray());
        Users.grantEquities("u1", equities);
        Activity tab = Robolectric.buildActivity(TabActivity.class, new Intent().putExtra("tabIndex", 3)).setup().get();
        TextView plan = tab.findViewById(R.id.me_equity_tag_name);
        waitFor(() -> "Pro".equals(plan.getText().toString()));
        String day = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(next));
        // The billing line is the label text, a space, then the day as yyyy/MM/dd.
        assertEquals("capp_4773307df " + day, ((TextView) tab.findViewById(R.id.me_equity_next_billing)).getText().toString());
        FlexboxLayout equity = tab.findViewById(R.id.equity);
        waitFor(() -> equity.getChildCount() == 1 && "Designs 7/10".equals(((TextView) equity.getChildAt(0)).getText().toString()));
    }

    @Test
    public void pullingThePageDownShowsAPlanGrantedMeanwhile() throws Exception {
        signIn("ann@example.com");
        Activity tab = Robolectric.buildActivity(TabActivity.class, new Intent().putExtra("tabIndex", 3)).setup().get();
        waitFor(() -> "Ann".equals(((TextView) tab.findViewById(R.id.name)).getText().toString()));
        TextView plan = tab.findViewById(R.id.me_equity_tag_name);
        assertNotEquals("Pro", plan.getText().toString());
        Users.grantPlan("u1", "PRO", 1_900_000_000_000L);
        View page = tab.findViewById(R.id.name);
        // Climbs from the name view to the enclosing SwipeRefreshLayout, so the layout is found
        // without an id.
        while (!(page instanceof SwipeRefreshLayout)) {
            page = (View) page.getParent();
        }
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) page;
        // setRefreshing(true) does not call the listener, so the private mListener field is read
        // by reflection and invoked as a pull would invoke it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Both the new plan and the end of refreshing are awaited, so the listener must reload the
        // data and then stop the spinner.
        waitFor(() -> "Pro".equals(plan.getText().toString()) && !refresh.isRefreshing());
    }
}
