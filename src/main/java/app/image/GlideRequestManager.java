/*
 * Glide request manager whose builder methods return GlideRequestBuilder instead of the base
 * builder type. as(Class) builds that subclass itself, and asBitmap, asDrawable, downloadOnly and
 * load(String) recast the builders the base class produces. setRequestOptions makes sure the
 * options it stores are based on GlideRequestOptions.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public final class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final GlideRequestBuilder<Bitmap> asBitmap() {
        // The casts below hold only when the builders come from as below.
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    public final GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    @Override
    public final GlideRequestBuilder<File> downloadOnly() {
        return (GlideRequestBuilder) super.downloadOnly();
    }

    @Override
    public final GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder) super.load(string);
    }

    @Override
    public final <T> GlideRequestBuilder<T> as(Class<T> cls) {
        // Builds the subclass directly from the manager's glide and context fields.
        return new GlideRequestBuilder<>(glide, this, cls, context);
    }

    /**
     * Options that are already GlideRequestOptions are stored unchanged; any other options are
     * applied onto a fresh GlideRequestOptions before being passed to the base class.
     */
    @Override
    public final void setRequestOptions(RequestOptions baseRequestOptions) {
        if (baseRequestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(baseRequestOptions);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(baseRequestOptions));
        }
    }
}
