package app.image2;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import image.options.h_2;

import e5.u_2;

public final class SvgDrawableTranscoder implements q5.b_2<l6.c_2, PictureDrawable> {
    @Override
    public final u_2<PictureDrawable> l(u_2<l6.c_2> resource, h_2 options) {
        l6.c_2 svg = resource.get();
        // Renders the SVG once into a Picture, which the drawable then replays when drawn.
        Picture p = svg.c();
        PictureDrawable pic = new PictureDrawable(p);
        return new k5.b_2(pic);
    }
}
