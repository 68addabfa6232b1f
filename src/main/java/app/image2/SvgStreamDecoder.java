package app.image2;

import image.options.h_2;
import image.options.j_2;

import com.caverock.androidsvg.SVGParseException;

import e5.u_2;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an SVG document from a stream and applies the requested width and height.
 */
public final class SvgStreamDecoder implements j_2 {
    @Override
    public final boolean b(Object source, h_2 options) throws IOException {
        // Accepts every source without checking, so any stream reaches the parser.
        return true;
    }

    @Override
    public final u_2 a(Object source, int widthOpt, int heightOpt, h_2 options) throws IOException {
        InputStream stream = (InputStream) source;
        try {
            // Parse errors are rethrown as IOException.
            l6.c_2 svg = new l6.e_2().e(stream);
            // Integer.MIN_VALUE means no size was requested
            if (widthOpt != Integer.MIN_VALUE) {
                // Width and height are applied independently, so an unset side keeps the
                // document's own value.
                float size = widthOpt;
                l6.c_2.d0_2 root = svg.a;
                // A missing root is rejected only when a size was requested. Otherwise the
                // document is returned as parsed.
                if (root == null) {
                    throw new IllegalArgumentException("SVG document is empty");
                }
                root.s = new l6.c_2.n_2(size);
            }
            if (heightOpt != Integer.MIN_VALUE) {
                float size = heightOpt;
                l6.c_2.d0_2 root = svg.a;
                if (root == null) {
                    throw new IllegalArgumentException("SVG document is empty");
                }
                root.t = new l6.c_2.n_2(size);
            }
            return new k5.b_2(svg);
        } catch (SVGParseException e) {
            throw new IOException("Cannot load SVG from stream", e);
        }
    }
}
