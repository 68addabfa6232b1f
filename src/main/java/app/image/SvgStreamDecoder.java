package app.image;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an SVG document from a stream and applies the requested width and height.
 */
public final class SvgStreamDecoder implements ResourceDecoder<InputStream, SVG> {
    @Override
    public final boolean handles(InputStream source, Options options) throws IOException {
        // Accepts every source without checking, so any stream reaches the parser.
        return true;
    }

    @Override
    public final Resource<SVG> decode(InputStream source, int widthOpt, int heightOpt, Options options) throws IOException {
        try {
            // Parse errors are rethrown as IOException.
            SVG svg = SVG.getFromInputStream(source);
            // Integer.MIN_VALUE means no size was requested
            if (widthOpt != Integer.MIN_VALUE) {
                // Width and height are applied independently, so an unset side keeps the
                // document's own value.
                // A missing root is rejected (IllegalArgumentException) only when a size was
                // requested. Otherwise the document is returned as parsed.
                svg.setDocumentWidth(widthOpt);
            }
            if (heightOpt != Integer.MIN_VALUE) {
                svg.setDocumentHeight(heightOpt);
            }
            return new SimpleResource<>(svg);
        } catch (SVGParseException e) {
            throw new IOException("Cannot load SVG from stream", e);
        }
    }
}
