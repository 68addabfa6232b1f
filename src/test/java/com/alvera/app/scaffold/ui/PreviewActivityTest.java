/*
 * Opens PreviewActivity on an image served by the stub server, waits for it to load into the photo
 * view, and checks that a tap on the photo finishes the activity.
 */
package com.alvera.app.scaffold.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.alvera.capp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.server.StubServer;
import support.AppTest;

public class PreviewActivityTest extends AppTest {

    @Test
    public void theImageIsShownAndATapCloses() {
        Intent intent = new Intent().putExtra("imageUrl", StubServer.baseUrl() + "/files/big.png");
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        ImageView photo = activity.findViewById(R.id.preview_photo_view);
        // The image loads asynchronously, so the test polls for the drawable before checking the
        // request.
        waitFor(() -> photo.getDrawable() != null);
        assertNotNull(StubServer.last("/files/big.png"));
        photo.performClick();
        assertTrue(activity.isFinishing());
    }
}
