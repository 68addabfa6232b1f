/*
 * ResourceDecoder that accepts every source and wraps it, cast to File, in a FileFetcher resource;
 * width, height and options are ignored.
 */
package file;

import image.options.Options;
import image.options.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.io.IOException;

public final class FileDecoder implements ResourceDecoder {

    @Override
    public final boolean handles(Object source, Options options) throws IOException {
        // Accepts any source, so a source that is not a File fails at decode's cast with
        // ClassCastException.
        return true;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) throws IOException {
        return new FileFetcher((File) source);
    }
}
