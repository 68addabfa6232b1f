package app.image2;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;

import app.request.g;

/**
 * Uses a software layer on the target view while a picture is shown and clears it when loading fails.
 */
public final class SvgRequestListener implements g<PictureDrawable> {
    @Override
    public final boolean c(Object resource, v5.f_2 target) {
        ((ImageView) ((v5.d_2) target).a).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return false;
    }

    @Override
    public final boolean e(GlideException exception, v5.f_2 target) {
        ((ImageView) ((v5.d_2) target).a).setLayerType(View.LAYER_TYPE_NONE, null);
        return false;
    }
}
