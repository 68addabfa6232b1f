/*
 * Glide resource decoder that takes a GifDecoder as its source and produces that decoder's next
 * frame as a bitmap resource backed by the bitmap pool.
 */
package app.gif;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.io.IOException;

public final class GifFrameDecoder implements ResourceDecoder {
    public final BitmapPool bitmapPool;

    public GifFrameDecoder(BitmapPool bitmapPool) {
        super();
        this.bitmapPool = bitmapPool;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) throws IOException {
        // The source must be a GifDecoder or the cast throws; width, height and options are
        // ignored, and the resource hands its bitmap back to the pool when recycled.
        return BitmapResource.obtain(((GifDecoder) source).getNextFrame(), bitmapPool);
    }

    @Override
    public final boolean handles(Object source, Options options) throws IOException {
        // Accepts every source, so only the cast in decode limits what it can take.
        return true;
    }
}
