/*
 * Wraps Glide's RequestBuilder so that every option call made through the app returns
 * GlideRequestBuilder and the chain stays in this type. Each override forwards its arguments to
 * the superclass unchanged and adds nothing beyond narrowing the return type. Instances are
 * created by GlideRequestManager.as with the manager's glide and context, and the manager's
 * asBitmap, asDrawable, downloadOnly and load casts rely on builders coming from there. Options
 * passed in through apply may be any BaseRequestOptions subclass.
 */
package app.image;

import android.content.Context;
import android.net.Uri;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Builder whose chained calls keep returning this type. Each override casts what the superclass
 * returns.
 */
public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * cls carries TranscodeType at run time, because the generic parameter is erased; the
     * superclass uses it to decide what the loaded resource is turned into.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> cls, Context context) {
        super(glide, requestManager, cls, context);
    }


    @Override
    public final GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        // The cast is to the raw type, so only the class is checked at run time and TranscodeType
        // is not. A superclass result of any other class would throw ClassCastException here, not
        // at the caller's next chained call.
        return (GlideRequestBuilder) super.listener(requestListener);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    /**
     * Overloads are picked at compile time by the argument's declared type: a String variable
     * lands here, while the same string held in an Object variable goes to load(Object) below.
     */
    @Override
    public final GlideRequestBuilder<TranscodeType> load(String str) {
        return (GlideRequestBuilder) super.load(str);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder) super.transform(transformation);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> decode(Class<?> cls) {
        return (GlideRequestBuilder) super.decode(cls);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.downsample(strategy);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> signature(Key signature) {
        return (GlideRequestBuilder) super.signature(signature);
    }

    @Override
    public final <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> override(int w, int h) {
        return (GlideRequestBuilder) super.override(w, h);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequestBuilder) super.useAnimationPool(flag);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (GlideRequestBuilder) super.skipMemoryCache(skip);
    }

    @Override
    @SafeVarargs
    public final GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap>... transformations) {
        // @SafeVarargs is allowed here only because the method is final. It keeps callers from
        // getting an unchecked generic-array warning when they pass several Transformation<Bitmap>
        // values at once.
        return (GlideRequestBuilder) super.transform(transformations);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> centerCrop() {
        return (GlideRequestBuilder) super.centerCrop();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskStrategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(diskStrategy);
    }

    /**
     * Takes any BaseRequestOptions, including plain RequestOptions, so callers do not have to
     * build GlideRequestOptions to configure a single load.
     */
    @Override
    public final GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> baseRequestOptions) {
        return (GlideRequestBuilder) super.apply(baseRequestOptions);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder) super.addListener(requestListener);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder) super.load(model);
    }
}
