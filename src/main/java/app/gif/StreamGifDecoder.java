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

    public StreamGifDecoder(ArrayList list, ByteBufferGifDecoder resourceDecoder, ArrayPool arrayPool1) {
        this.parsers = list;
        this.gifDecoder = resourceDecoder;
        this.arrayPool = arrayPool1;
    }

    /**
     * Reads the whole stream into memory in 16384-byte chunks and wraps it in a ByteBuffer for the
     * GIF decoder. A read error is logged and gives null instead of throwing. An empty stream is
     * still passed on, as a zero-length buffer.
     */
    @Override
    public final Resource decode(Object source, int width, int height, Options options) throws IOException {
        Resource<GifDrawable> bitmapResource1;
        InputStream is = (InputStream) source;
        int bufferSize = 16384;
        ByteArrayOutputStream buffer2 = new ByteArrayOutputStream(bufferSize);
        byte[] bytes = null;

        try {
            byte[] data3 = new byte[16384];
            while (true) {
                int nRead = is.read(data3);
                if (nRead != -1) {
                    buffer2.write(data3, 0, nRead);
                } else {

                    buffer2.flush();
                    bytes = buffer2.toByteArray();
                    break;
                }
            }
        } catch (IOException e) {
            // Logs only when the WARN level is loggable for this tag.
            if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            bytes = null;
        }


        if (bytes == null) {
            bitmapResource1 = null;
        } else {
            ByteBuffer buffer3 = ByteBuffer.wrap(bytes);
            bitmapResource1 = this.gifDecoder.decode(buffer3, width, height, options);
        }

        return bitmapResource1;
    }

    /**
     * True means this decoder takes the stream. It does so only when animation is not disabled and
     * the header parsers report a GIF.
     */
    @Override
    public final boolean handles(Object obj, Options options) throws IOException {
        boolean doesImageTypeNotHandle;
        if (options.get(GifOptions.DISABLE_ANIMATION)) {
            doesImageTypeNotHandle = false;
        } else {
            ImageHeaderParser.ImageType imageTypeToHandle = ImageHeaderParserUtils.getType(this.parsers, (InputStream) obj, this.arrayPool);
            doesImageTypeNotHandle = imageTypeToHandle == ImageHeaderParser.ImageType.GIF;
        }
        return doesImageTypeNotHandle;
    }
}
