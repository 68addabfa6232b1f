/*
 * Resolves colours, pixel dimensions, drawables and strings by resource id through the
 * application's Resources rather than an activity's, so values come from the application context;
 * resolveDrawable passes no theme. App.instance must be set before any call.
 */
package app.download;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.alvera.app.scaffold.common.App;

public final class ResourceUtils {

    public static int resolveColor(int colorResId) {
        return App.instance.getResources().getColor(colorResId);
    }

    public static int resolveDimension(int dimenResId) {
        return App.instance.getResources().getDimensionPixelSize(dimenResId);
    }

    public static Drawable resolveDrawable(int drawableResId) {
        Resources resources = App.instance.getResources();
        return ResourcesCompat.getDrawable(resources, drawableResId, null);
    }

    public static String resolveString(int stringResId) {
        return App.instance.getResources().getString(stringResId);
    }
}
