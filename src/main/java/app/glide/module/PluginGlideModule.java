package app.glide.module;

import com.alvera.app.scaffold.utils.svg.SvgModule;

public abstract class PluginGlideModule extends EmptyGlideModule implements PluginModule {

    @Override
    public void register() {}

    /**
     * False for SvgModule and any of its subclasses.
     */
    public boolean isNotSvg() {
        return !(this instanceof SvgModule);
    }
}
