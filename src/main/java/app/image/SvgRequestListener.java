/*
 * Works only with ImageViewTarget targets: both callbacks cast target, and any other target would
 * throw ClassCastException.
 */
package app.image;

import android.graphics.drawable.PictureDrawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

/**
 * Uses a software layer on the target view while a picture is shown and clears it when loading fails.
 */
public final class SvgRequestListener implements RequestListener<PictureDrawable> {
    @Override
    public final boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target,
                                         DataSource dataSource, boolean isFirstResource) {
        ((ImageViewTarget<?>) target).getView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Returning false leaves Glide to put the drawable on the view itself. The software layer
        // is set first, so the picture is drawn without hardware acceleration.
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException exception, Object model, Target<PictureDrawable> target,
                                      boolean isFirstResource) {
        ((ImageViewTarget<?>) target).getView().setLayerType(View.LAYER_TYPE_NONE, null);
        // false lets Glide go on with its usual failure handling, such as showing any error
        // placeholder.
        return false;
    }
}
