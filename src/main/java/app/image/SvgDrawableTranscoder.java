/*
 * Turns a decoded SVG into a PictureDrawable so that Glide can show it as an ordinary drawable.
 */
package app.image;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

public final class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {
    @Override
    public final Resource<PictureDrawable> transcode(Resource<SVG> resource, Options options) {
        SVG svg = resource.get();
        // Renders the SVG once into a Picture, which the drawable then replays when drawn.
        Picture picture = svg.renderToPicture();
        // The drawable takes its intrinsic size from the picture's width and height, which follow
        // the SVG's document size.
        PictureDrawable drawable = new PictureDrawable(picture);
        return new SimpleResource<>(drawable);
    }
}
