package image.options;

import image.engine.ImageResource;

/**
 * Transforms a resource for the target width and height. The digest identifies the transformation.
 */
public interface Transformation2<T> extends DigestKey {
    ImageResource transform(com.bumptech.glide.i_2 context, ImageResource resource, int width, int height);
}
