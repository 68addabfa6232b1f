package image.options;

import image.engine.ImageResource;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
    ImageResource<Z> decode(T t, int width, int height, Options options) throws IOException;

    /**
     * Reports whether this decoder accepts the given source with these options.
     */
    boolean handles(T t, Options options) throws IOException;
}
