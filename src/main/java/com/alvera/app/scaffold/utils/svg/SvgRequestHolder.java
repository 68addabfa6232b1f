package com.alvera.app.scaffold.utils.svg;

import android.graphics.drawable.PictureDrawable;

import com.alvera.app.scaffold.common.App;
import com.bumptech.glide.Glide;

import app.image.SvgRequestListener;

/**
 * A lazily made shared object, by id: 9 is the Glide request that shows SVG images.
 */
public final class SvgRequestHolder {
    public static SvgRequestHolder instance;
    public final Object request;

    public SvgRequestHolder(int id) {
        switch (id) {
            case 9:
                request = Glide.with(App.instance).as(PictureDrawable.class).listener(new SvgRequestListener());
                break;
            default:
                throw new IllegalArgumentException("no shared object " + id);
        }
    }
}
