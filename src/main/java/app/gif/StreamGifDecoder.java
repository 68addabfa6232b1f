/*
 * Glide decoder that reads a GIF from an InputStream. handles rejects the source when the
 * disable-animation option is set, and otherwise accepts it only when the stream header is a GIF.
 * decode buffers the whole stream into memory and passes it as a ByteBuffer to the wrapped
 * ByteBufferGifDecoder, which builds the GifDrawable. A stream that cannot be read yields a null
 * result.
 */
package app.gif;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class StreamGifDecoder implements ResourceDecoder {
    public final ArrayPool arrayPool;
    public final List<ImageHeaderParser> parsers;
    public final ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder;

    public StreamGifDecoder(ArrayList parsers, ByteBufferGifDecoder gifDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) throws IOException {
        Resource<GifDrawable> result;
        InputStream stream = (InputStream) source;
        int bufferSize = 16384;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(bufferSize);
        byte[] bytes = null;

        try {
            // Reads in 16 KiB chunks until read returns -1; for example, a 40000-byte stream may
            // arrive as 16384, 16384 and 7232 bytes, though any call may return fewer.
            byte[] chunk = new byte[16384];
            while (true) {
                int count = stream.read(chunk);
                if (count != -1) {
                    // Only count bytes are copied, since read may fill the chunk only partly.
                    buffer.write(chunk, 0, count);
                } else {

                    buffer.flush();
                    bytes = buffer.toByteArray();
                    break;
                }
            }
        } catch (IOException e) {
            // A read failure is logged at warn level when that level is enabled, and then gives a
            // null result rather than an exception.
            if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            bytes = null;
        }


        if (bytes == null) {
            result = null;
        } else {
            ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
            // Width, height and options pass through unchanged to the ByteBuffer decoder.
            result = this.gifDecoder.decode(byteBuffer, width, height, options);
        }

        return result;
    }

    @Override
    public final boolean handles(Object source, Options options) throws IOException {
        boolean handles;
        // The option defaults to false, so animation stays on unless a request sets it.
        if (options.get(GifOptions.DISABLE_ANIMATION)) {
            handles = false;
        } else {
            // Reads the stream header with the registered parsers, borrowing buffers from the
            // array pool; only the GIF type is accepted.
            ImageHeaderParser.ImageType imageType = ImageHeaderParserUtils.getType(this.parsers, (InputStream) source, this.arrayPool);
            handles = imageType == ImageHeaderParser.ImageType.GIF;
        }
        return handles;
    }
}
