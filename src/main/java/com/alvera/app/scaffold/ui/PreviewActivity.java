/*
 * Shows the image named by the intent's imageUrl extra in a zoomable PhotoView loaded through
 * Glide, with a ClickListener in mode clickMode on the view.
 */
package com.alvera.app.scaffold.ui;

import android.os.Bundle;

import app.base.BaseToolbarActivity;
import app.splash.ClickListener;

import com.bumptech.glide.Glide;
import com.alvera.app.scaffold.common.App;
import com.alvera.capp.R;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * 预览图片的 Activity
 */
public class PreviewActivity extends BaseToolbarActivity {

    public static final int clickMode;

    static {
        clickMode = 0;
    }

    @Override
    public final void initContent(Bundle savedState) {
        setContentView(R.layout.activity_preview);
        String imageUrl = getIntent().getStringExtra("imageUrl");
        PhotoView photoView = findViewById(R.id.preview_photo_view);
        // Glide is given the application instance, not this activity, so the load follows the
        // application's lifecycle rather than the activity's.
        Glide.with(App.instance).load(imageUrl).into(photoView);
        photoView.setOnClickListener(new ClickListener(this, clickMode));
    }

}
