package app.image;

import android.content.ContentResolver;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

import app.image.b_2;

/**
 * Bundles what image decoding needs: header parsers, loader, bitmap pool and content resolver. The
 * parser list is stored as passed, not copied.
 */
public final class ImageLoadParams {

    public final b_2 loader;

    public final ArrayPool bitmapPool;

    public final ContentResolver resolver;

    public final List<ImageHeaderParser> parsers;

    public ImageLoadParams(
            ArrayList parsers,
            b_2 loader,
            ArrayPool bitmapPool,
            ContentResolver resolver
    ) {
        this.loader = loader;
        this.bitmapPool = bitmapPool;
        this.resolver = resolver;
        this.parsers = parsers;
    }
}
