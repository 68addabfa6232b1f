/*
 * Drives the video player screen under Robolectric against the stub server. Each test opens the
 * activity with a video URL, a design id and a title in its intent, then checks what the player
 * loads, what the share menu starts, or what a download writes to disk. The download tests grant
 * the storage permission first. They use the latest toast as the completion signal, because the
 * screen reports the saved file's path there.
 */
package com.alvera.app.scaffold.ui.render.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ProgressBar;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.view.share.ShareActivity;
import com.alvera.capp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import stub.server.StubServer;
import support.AppTest;

public class VideoPlayTest extends AppTest {

    /**
     * setup() drives the activity through create, start and resume with this intent, so every test
     * gets a resumed screen whose extras are already in place.
     */
    private static VideoPlayActivity open(String url) {
        Intent intent = new Intent(App.instance, VideoPlayActivity.class).putExtra("videoUrl", url)
                .putExtra("obsDesignId", "d1").putExtra("title", "Sunny loft");
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }

    @Test
    public void thePlayerGetsTheUrlAndShareOpensTheSheetWithTheVideo() {
        String url = StubServer.baseUrl() + "/files/p1.mp4";
        VideoPlayActivity activity = open(url);
        // The player's current media item must carry exactly the URL passed in the videoUrl extra.
        assertEquals(url, activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("url"));
        assertEquals(true, started.getBooleanExtra("isVideo", false));
    }

    @Test
    public void downloadSavesTheServersFileUnderDownloads() throws Exception {
        String url = StubServer.baseUrl() + "/files/p1.mp4";
        shadowOf(App.instance).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoPlayActivity activity = open(url);
        activity.findViewById(R.id.download).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast text is taken as the absolute path of the written file.
        File saved = new File(ShadowToast.getTextOfLatestToast());
        assertEquals("Download", saved.getParentFile().getName());
        // The file name must be only digits followed by .mp4, for example 123.mp4.
        assertEquals(true, saved.getName().matches("\\d+\\.mp4"));
        try (InputStream in = new URL(url).openStream()) {
            // Compares the saved bytes with a fresh fetch of the same URL, so the file must hold
            // the whole response body.
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        // The download button must be enabled again once the download has completed.
        assertEquals(true, activity.findViewById(R.id.download).isEnabled());
    }

    @Test
    public void aDownloadOverTwentyMegabytesShowsItsProgress() {
        // 22,000,000 zero bytes exceed twenty megabytes whether a megabyte is counted as 1,000,000
        // bytes (20,000,000) or 1,048,576 bytes (20,971,520).
        StubServer.route("GET", "/files/big.mp4", req -> new StubServer.Raw(new byte[22_000_000], "video/mp4"));
        shadowOf(App.instance).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoPlayActivity activity = open(StubServer.baseUrl() + "/files/big.mp4");
        activity.findViewById(R.id.download).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Progress is checked loosely, at 98 or more, once the toast has signalled completion.
        assertEquals(true, ((ProgressBar) activity.findViewById(R.id.download_progress)).getProgress() >= 98);
    }
}
