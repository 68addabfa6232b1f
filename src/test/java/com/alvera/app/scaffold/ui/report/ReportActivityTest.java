/*
 * Checks the report screen for a comment. A filled-in reason is posted to the forum report
 * endpoint, the screen finishes with RESULT_OK, and the comment id is hidden both in memory and in
 * MMKV storage. An empty reason must send no request and must leave the screen open, while its
 * agreement link and cancel button still work.
 */
package com.alvera.app.scaffold.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alvera.capp.R;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashSet;

import app.AppConfig;
import stub.server.StubServer;
import support.AppTest;
import tracking.HiddenContent;

public class ReportActivityTest extends AppTest {

    /**
     * Signs in first, then opens the screen for comment id cm1 with type 1; the type is expected
     * back on the request as the string "1".
     */
    private static ReportActivity open() {
        signIn("ann@example.com");
        return Robolectric.buildActivity(ReportActivity.class,
                new Intent().putExtra("obsId", "cm1").putExtra("type", 1)).setup().get();
    }

    @Test
    public void reportingACommentSendsType1WithTheReasonAndHidesTheComment() {
        ReportActivity report = open();
        ((EditText) report.findViewById(R.id.report_content)).setText("spam");
        report.findViewById(R.id.report_submit).performClick();
        waitFor(report::isFinishing);
        assertEquals("1", StubServer.last("/api/i18n/forum/report").arg("type"));
        assertEquals("spam", StubServer.last("/api/i18n/forum/report").arg("description"));
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
        // Hiding is recorded twice: in the in-memory key set and in the COMMENT_KEY string set
        // persisted through MMKV.
        assertTrue(HiddenContent.commentKeys.contains("cm1"));
        assertTrue(MMKV.defaultMMKV().decodeStringSet("COMMENT_KEY", new HashSet<>()).contains("cm1"));
    }

    @Test
    public void anEmptyReasonSendsNothing() {
        ReportActivity report = open();
        report.findViewById(R.id.report_submit).performClick();
        waitFor(() -> true);
        // No report request may be recorded when the reason is empty.
        assertNull(StubServer.last("/api/i18n/forum/report"));
        assertFalse(report.isFinishing());
        report.findViewById(R.id.report_des_text).performClick();
        // The description link opens the user agreement page under AppConfig.baseUrl, passed in
        // the url extra.
        assertEquals(AppConfig.baseUrl + "/pub/mobile/h5/user-agreement", shadowOf(report).getNextStartedActivity().getStringExtra("url"));
        report.findViewById(R.id.report_cancel).performClick();
        assertTrue(report.isFinishing());
    }
}
