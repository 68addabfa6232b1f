package com.alvera.app.scaffold.utils.svg;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import app.glide.module.PluginGlideModule;
import app.image2.SvgDrawableTranscoder;
import app.image2.SvgStreamDecoder;
import svgparser.SvgDocument;

import java.io.InputStream;

/**
 * Glide module whose registrations turn an InputStream into an SvgDocument, then that document
 * into a PictureDrawable.
 */
public class SvgModule extends PluginGlideModule {

    // Registers SVG decoding from streams and transcoding into PictureDrawable.
    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        registry.k(SvgDocument.class, PictureDrawable.class, new SvgDrawableTranscoder());
        // The decoder's output type, SvgDocument, is the input type of the transcoder registered
        // above, which links the two steps.
        registry.a(new SvgStreamDecoder(), InputStream.class, SvgDocument.class, "legacy_append");
    }

}
