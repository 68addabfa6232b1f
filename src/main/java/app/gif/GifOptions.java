package app.gif;

public final class GifOptions {
    /**
     * DISABLE_ANIMATION defaults to false, so animation stays on unless it is set.
     */
    public static final c5.g<c5.b_2> DECODE_FORMAT = c5.g.a(c5.b_2.PREFER_ARGB_8888,
            "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");
    public static final c5.g<Boolean> DISABLE_ANIMATION = c5.g.a(Boolean.FALSE,
            "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
}
