package image.options;

import image.engine.ImageResource;

public interface ResourceEncoder<T> extends Encoder<ImageResource<T>> {
    /**
     * Selects the encode mode from the given options.
     */
    EncodeMode getEncoder(Options options);
}
