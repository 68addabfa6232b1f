/*
 * An image transformation that, being a Key, also adds itself to the disk-cache digest.
 */
package image.options;

import com.bumptech.glide.GlideContext;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface Transformation<T> extends Key {
    Resource transform(GlideContext context, Resource resource, int width, int height);
}
