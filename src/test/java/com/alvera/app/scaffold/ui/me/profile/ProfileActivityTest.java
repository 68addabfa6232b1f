/*
 * Tests another user's profile, opened with userId u2 after signing in. The follow button toggles
 * between two labels, and each click sends a follow request. Reporting the user through
 * ReportActivity returns a result that closes the profile and adds the user to
 * HiddenContent.userKeys. The report screen is built from the intent the profile started for a
 * result. Its result is then fed back by hand with receiveResult, because the two activities are
 * not otherwise linked here.
 */
package com.alvera.app.scaffold.ui.me.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alvera.app.scaffold.ui.report.ReportActivity;

import com.alvera.capp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.server.StubServer;
import support.AppTest;
import tracking.HiddenContent;

public class ProfileActivityTest extends AppTest {

    @Test
    public void followingAnotherUserFlipsTheButtonAndTheServersRelation() {
        signIn("ann@example.com");
        Activity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("userId", "u2")).setup().get();
        TextView follow = profile.findViewById(R.id.follow_button);
        waitFor(() -> "Bob".equals(((TextView) profile.findViewById(R.id.profile_title_name)).getText().toString()));
        assertEquals("capp_4834ef661", follow.getText().toString());
        follow.performClick();
        // The label changes only after the server answers, so it is awaited.
        waitFor(() -> "capp_b4f9b95eb".equals(follow.getText().toString()));
        assertEquals("u2", StubServer.last("/api/i18n/forum/app/follow").arg("obsFollowerId"));
        follow.performClick();
        waitFor(() -> "capp_4834ef661".equals(follow.getText().toString()));
        // Following and unfollowing both use the same follow endpoint, so two clicks record two
        // requests.
        assertEquals(2, StubServer.requests().stream().filter(r -> r.path.equals("/api/i18n/forum/app/follow")).count());
    }

    @Test
    public void reportingTheUserFromTheirProfileBlocksThemAndClosesTheProfile() {
        signIn("ann@example.com");
        Activity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("userId", "u2")).setup().get();
        profile.findViewById(R.id.profile_report).performClick();
        Intent opened = shadowOf(profile).getNextStartedActivityForResult().intent;
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, opened).setup().get();
        ((EditText) report.findViewById(R.id.report_content)).setText("fake account");
        report.findViewById(R.id.report_submit).performClick();
        waitFor(report::isFinishing);
        // A user report is sent with type "2" and the reported user's id as obsRelatedId.
        assertEquals("2", StubServer.last("/api/i18n/forum/report").arg("type"));
        assertEquals("u2", StubServer.last("/api/i18n/forum/report").arg("obsRelatedId"));
        // The report's result code and intent are delivered to the profile as its activity result,
        // which must finish it.
        shadowOf(profile).receiveResult(opened, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
        assertTrue(profile.isFinishing());
        assertTrue(HiddenContent.userKeys.contains("u2"));
    }
}
