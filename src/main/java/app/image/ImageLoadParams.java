package app.image;

import android.content.ContentResolver;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Bundles what image decoding needs: header parsers, query, array pool and content resolver. The
 * parser list is stored as passed, not copied.
 */
public final class ImageLoadParams {

    public final ThumbnailQuery query;

    public final ArrayPool byteArrayPool;

    public final ContentResolver resolver;

    public final List<ImageHeaderParser> parsers;

    public ImageLoadParams(
            ArrayList parsers,
            ThumbnailQuery query,
            ArrayPool byteArrayPool,
            ContentResolver resolver
    ) {
        this.query = query;
        this.byteArrayPool = byteArrayPool;
        this.resolver = resolver;
        this.parsers = parsers;
    }
}
