/*
 * Turns the empty module into an application-style Glide module whose options hook does nothing.
 */
package app.glide.module;

import android.content.Context;

import com.alvera.app.scaffold.utils.svg.SvgModule;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;

public abstract class PluginGlideModule extends EmptyGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {}

    /**
     * Returns true for every subclass except SvgModule and its subclasses.
     */
    public boolean isNotSvg() {
        return !(this instanceof SvgModule);
    }
}
