/*
 * Opens the share sheet under Robolectric with a URL and flags, taps one target button, and checks
 * what leaves the app: clipboard text, started intents, the last shown Facebook dialog content,
 * toasts and stub server requests. Each external target gets the link with utm_source=app_share
 * and its own utm_medium. Targets whose package the package manager lacks give a not-installed
 * toast until that package is installed.
 */
package com.alvera.app.scaffold.view.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import com.alvera.app.scaffold.ui.post.PostActivity;
import com.alvera.capp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import com.facebook.internal.FacebookDialogBase;
import java.util.ArrayList;

import stub.server.StubServer;
import support.AppTest;

public class ShareActivityTest extends AppTest {

    /**
     * Builds a fresh sheet each time, since a tapped target may finish the previous one.
     */
    private static ShareActivity open(String url, boolean isVideo) {
        Intent intent = new Intent().putExtra("url", url).putExtra("isVideo", isVideo);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void copyLinkTwitterAndMissingWhatsapp() {
        String link = StubServer.baseUrl() + "/project/p1";
        // shareEventName becomes the click_name of the logged share, with the target recorded in
        // extra.
        Intent copy = new Intent().putExtra("url", link).putExtra("shareEventName", "post_design_detail_share");
        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, copy).setup().get();
        // share_four_bt copies the link, shows the copied toast and closes the sheet.
        sheet.findViewById(R.id.share_four_bt).performClick();
        ClipboardManager clipboard = (ClipboardManager) sheet.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link + "?utm_source=app_share&utm_medium=copylink",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(sheet.getString(R.string.capp_9a40ddd99), ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isFinishing());
        waitFor(() -> StubServer.requests().stream().anyMatch(r -> r.path.equals("/api/toolbehaviors/example_app_visitor/log")
                && "post_design_detail_share".equals(r.arg("click_name")) && "copylink".equals(r.arg("extra"))));

        sheet = open(link, false);
        sheet.findViewById(R.id.share_second_bt).performClick();
        // share_second_bt opens a view intent whose url query parameter holds the Twitter-tagged
        // link.
        Intent tweet = shadowOf(sheet).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        assertEquals(link + "?utm_source=app_share&utm_medium=twitter", tweet.getData().getQueryParameter("url"));

        sheet = open(link, false);
        sheet.findViewById(R.id.share_first_bt).performClick();
        // share_first_bt shares through a Facebook dialog; lastShown records its content URL.
        assertEquals(Uri.parse(link + "?utm_source=app_share&utm_medium=facebook"), FacebookDialogBase.lastShown.getContentUrl());

        sheet = open(link, false);
        sheet.findViewById(R.id.share_third_bt).performClick();
        // share_third_bt is WhatsApp; with no com.whatsapp package it toasts instead.
        assertEquals("Whatsapp is not installed", ShadowToast.getTextOfLatestToast());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(sheet.getPackageManager()).installPackage(whatsapp);
        sheet = open(link, false);
        sheet.findViewById(R.id.share_third_bt).performClick();
        // Once the package is installed, the started intent wraps the send intent in EXTRA_INTENT,
        // aimed at com.whatsapp with the link as its text.
        Intent send = shadowOf(sheet).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(link + "?utm_source=app_share&utm_medium=whatsapp", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void postingInTheAppOpensThePostScreenWithTheDesign() {
        Intent intent = new Intent().putExtra("url", StubServer.baseUrl() + "/project/p1").putExtra("obsDesignId", "d0");
        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // share_to_alvera opens the post screen with the design id and closes the sheet.
        sheet.findViewById(R.id.share_to_alvera).performClick();
        Intent post = shadowOf(sheet).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("d0", post.getStringExtra("obsDesignId"));
        assertTrue(sheet.isFinishing());

        // a video goes with its link, title and resolution
        String video = StubServer.baseUrl() + "/files/p1.mp4";
        // Video extras pass through to the post screen, with the URL under videoUrl.
        intent = new Intent().putExtra("url", video).putExtra("isVideo", true).putExtra("obsDesignId", "d1")
                .putExtra("title", "Sunny loft").putExtra("resolutionType", "1");
        sheet = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        sheet.findViewById(R.id.share_to_alvera).performClick();
        post = shadowOf(sheet).getNextStartedActivity();
        assertEquals("d1", post.getStringExtra("obsDesignId"));
        assertEquals(video, post.getStringExtra("videoUrl"));
        assertEquals("Sunny loft", post.getStringExtra("title"));
        assertEquals("1", post.getStringExtra("resolutionType"));
    }

    @Test
    public void aVideoIsDownloadedBeforeItGoesToTiktok() {
        // The TikTok package is built with an exported authorize activity and SDK version
        // metadata, and is installed only after the first tap.
        PackageInfo tiktok = new PackageInfo();
        tiktok.packageName = "com.zhiliaoapp.musically";
        ActivityInfo auth = new ActivityInfo();
        auth.packageName = tiktok.packageName;
        auth.name = tiktok.packageName + ".openauthorize.AwemeAuthorizedActivity";
        auth.exported = true;
        auth.metaData = new Bundle();
        auth.metaData.putInt("BD_PLATFORM_SDK_VERSION", 3);
        tiktok.activities = new ActivityInfo[]{auth};
        ShareActivity sheet = open(StubServer.baseUrl() + "/files/v1.mp4", true);
        sheet.findViewById(R.id.share_tiktok).performClick();
        // Before installation the tap toasts that TikTok is not installed.
        assertEquals("Tiktok is not installed", ShadowToast.getTextOfLatestToast());
        shadowOf(sheet.getPackageManager()).installPackage(tiktok);
        shadowOf(sheet.getPackageManager()).addOrUpdateActivity(auth);

        sheet.findViewById(R.id.share_tiktok).performClick();
        // The video is fetched with GET from the stub server before the share starts, so the test
        // waits for the sheet to finish.
        waitFor(sheet::isFinishing);
        assertEquals("GET", StubServer.last("/files/v1.mp4").method);
        Intent share = shadowOf(sheet).getNextStartedActivity();
        assertEquals(new ComponentName("com.zhiliaoapp.musically", "com.ss.android.ugc.aweme.share.SystemShareActivity"),
                share.getComponent());
        // TikTok receives a local file path, which must point to the non-empty downloaded video.
        ArrayList<String> paths = share.getStringArrayListExtra("AWEME_EXTRA_VIDEO_MESSAGE_PATH");
        assertTrue(new File(paths.get(0)).length() > 0);
    }
}
