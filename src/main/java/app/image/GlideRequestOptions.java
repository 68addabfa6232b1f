/*
 * Subclasses Glide's RequestOptions so that chained option calls return GlideRequestOptions,
 * mirroring GlideRequestBuilder for standalone option sets. Each override forwards to the
 * superclass unchanged and only narrows the return type. GlideRequestManager.setRequestOptions
 * stores only instances of this class and copies anything else in through apply, so options read
 * back from the manager have this type.
 */
package app.image;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class GlideRequestOptions extends RequestOptions {

    /**
     * Every override casts the superclass result to this type. This holds only while those calls
     * return an instance of this class.
     */
    @Override
    public final GlideRequestOptions lock() {
        // After lock, further option calls on this instance fail unless autoClone is set, so
        // configure fully before locking.
        return (GlideRequestOptions) super.lock();
    }

    @Override
    public final GlideRequestOptions clone() {
        // A clone keeps this type.
        return (GlideRequestOptions) super.clone();
    }

    /**
     * GlideRequestManager.setRequestOptions calls new GlideRequestOptions().apply(foreign) and
     * relies on this returning that fresh instance, with the settings from baseRequestOptions
     * merged into it.
     */
    @Override
    public final GlideRequestOptions apply(BaseRequestOptions<?> baseRequestOptions) {
        return (GlideRequestOptions) super.apply(baseRequestOptions);
    }

    @Override
    public final GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    public final GlideRequestOptions decode(Class<?> cls) {
        return (GlideRequestOptions) super.decode(cls);
    }

    @Override
    public final GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public final GlideRequestOptions signature(Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    /**
     * Y ties the value's type to the Option's type, so a mismatched value fails at compile time
     * rather than in the cast.
     */
    @Override
    public final <Y> GlideRequestOptions set(Option<Y> option, Y value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public final GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public final GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    public final GlideRequestOptions override(int w, int h) {
        return (GlideRequestOptions) super.override(w, h);
    }

    @Override
    public final GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public final GlideRequestOptions useAnimationPool(boolean flag) {
        return (GlideRequestOptions) super.useAnimationPool(flag);
    }

    @Override
    public final GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    @SafeVarargs
    public final GlideRequestOptions transform(Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.transform(transformations);
    }

    /**
     * With autoClone, later changes to locked options go to a copy instead of failing; that copy
     * must also be of this class for the cast to pass.
     */
    @Override
    public final GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskStrategy);
    }
}
