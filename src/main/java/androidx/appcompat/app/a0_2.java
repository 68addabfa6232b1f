package androidx.appcompat.app;

import android.graphics.drawable.PictureDrawable;

import com.alvera.app.scaffold.common.App;
import com.bumptech.glide.Glide;

import app.image.SvgRequestListener;

/**
 * A lazily made shared object, by id: 9 is the Glide request that shows SVG images.
 */
public final class a0_2 {
    public static a0_2 b;
    public final Object a;

    public a0_2(int id) {
        switch (id) {
            case 9:
                a = Glide.with(App.instance).as(PictureDrawable.class).listener(new SvgRequestListener());
                break;
            default:
                throw new IllegalArgumentException("no shared object " + id);
        }
    }
}
