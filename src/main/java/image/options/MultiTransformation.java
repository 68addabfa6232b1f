/*
 * Chains several image transformations into one and applies them in the given order. transform
 * feeds each step the previous step's output and recycles the intermediates as it goes.
 * updateDiskCacheKey lets every step add to the same digest in that order, so the cache key
 * changes when the chain or its order changes. Equality and hash come from the list, which is
 * order-sensitive.
 */
package image.options;

import com.bumptech.glide.GlideContext;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

public final class MultiTransformation<T> implements Transformation<T> {
    public final List<Transformation<T>> transformations;

    @SafeVarargs
    public MultiTransformation(Transformation<T>... transformationArr) {
        // An empty chain is rejected here, so transform always runs at least one step.
        if (transformationArr.length != 0) {
            this.transformations = Arrays.asList(transformationArr);
            return;
        }
        throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (Transformation<T> transformation : this.transformations) {
            transformation.updateDiskCacheKey(messageDigest);
        }
    }

    @Override
    public Resource transform(GlideContext context, Resource resource, int width, int height) {
        Resource current = resource;
        for (Transformation<T> transformation : this.transformations) {
            Resource transformed = transformation.transform(context, current, width, height);
            // Recycle intermediate results that are neither the input nor the new output
            if (!(current == null || current.equals(resource) || current.equals(transformed))) {
                // With steps A then B, A's result r1 survives because the input was still current;
                // after B returns r2, r1 is recycled. The caller's input and the final result are
                // never recycled here.
                current.recycle();
            }
            current = transformed;
        }
        return current;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MultiTransformation)) {
            return false;
        }
        return this.transformations.equals(((MultiTransformation) obj).transformations);
    }

    public int hashCode() {
        return this.transformations.hashCode();
    }
}
