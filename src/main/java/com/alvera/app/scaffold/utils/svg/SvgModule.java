package com.alvera.app.scaffold.utils.svg;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.caverock.androidsvg.SVG;

import app.glide.module.PluginGlideModule;
import app.image.SvgDrawableTranscoder;
import app.image.SvgStreamDecoder;

import java.io.InputStream;

/**
 * Glide module whose registrations turn an InputStream into an SVG, then that document into a
 * PictureDrawable. Glide finds it through its GlideModule meta-data entry in the manifest.
 */
public class SvgModule extends PluginGlideModule {

    // Registers SVG decoding from streams and transcoding into PictureDrawable.
    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder());
        // The decoder's output type, SVG, is the input type of the transcoder registered
        // above, which links the two steps.
        registry.append(InputStream.class, SVG.class, new SvgStreamDecoder());
    }

}
