/*
 * Builds resized image URLs and loads images into ImageViews with Glide using the application
 * context. URLs ending in .svg go through a lazily created shared SVG request; avatars and
 * bordered images are cropped to 200 px, rounded and outlined by CircleBorderTransformation, whose
 * equality and cache-key methods let Glide reuse results.
 */
package app.download;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.ImageView;

import com.alvera.app.scaffold.utils.svg.SvgRequestHolder;

import com.alvera.app.scaffold.common.App;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

import util.StringUtils;

public final class ImageUtils {

    public static String buildHalfWidthUrl(String imageUrl) {
        return buildResizeUrl(App.instance.getResources().getDisplayMetrics().widthPixels / 2, imageUrl);
    }

    /**
     * Appends a resize query after toHttps, e.g. width 540 gives
     * "<url>?x-oss-process=image/resize,w_540"; a null URL becomes just the query.
     */
    public static String buildResizeUrl(int width, String imageUrl) {
        return String.format(Locale.getDefault(), "%s?x-oss-process=image/resize,w_%d", FormatUtils.toHttps(imageUrl), width);
    }

    public static void loadImage(ImageView imageView, String imageUrl) {
        if (imageUrl == null) return;
        if (imageView == null) return;
        if (imageUrl.endsWith(".svg")) {
            // The holder is created on the first SVG load and then reused for every later SVG.
            if (SvgRequestHolder.instance == null) {
                SvgRequestHolder.instance = new SvgRequestHolder(9);
            }
            ((RequestBuilder<?>) SvgRequestHolder.instance.request).load(imageUrl).into(imageView);
        } else {
            Glide.with(App.instance).load(imageUrl).into(imageView);
        }
    }

    public static void loadBorderedImage(ImageView imageView, String imageUrl) {
        if (StringUtils.isEmpty(imageUrl)) return;
        // Transformations run in order: centre crop to 200 by 200, round with a radius far above
        // half that size, then draw the border on the result.
        Glide.with(App.instance)
                .load(FormatUtils.toHttps(imageUrl))
                .apply(new RequestOptions().override(200, 200)
                        .transform(new CenterCrop(),
                                new RoundedCorners(1000),
                                new CircleBorderTransformation())
                )
                .into(imageView);
    }

    public static void loadAvatar(ImageView imageView) {
        if (imageView == null) return;
        String avatar = App.instance.getUserInfo().getAvatar();
        if (avatar == null) return;
        loadBorderedImage(imageView, avatar);
    }

    public static final class CircleBorderTransformation extends BitmapTransformation {

        public static final byte[] ID_BYTES = "com.alvera.BorderTransformation".getBytes(StandardCharsets.UTF_8);

        @Override
        public final void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(ID_BYTES);
        }

        /**
         * Draws onto the passed bitmap itself rather than a pooled copy: a 0.5 dp stroke in a
         * translucent dark colour, with the radius reduced by half the stroke so the whole line
         * stays inside the bitmap's edge.
         */
        @Override
        protected final Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
            float borderWidth = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 0.5f, App.instance.getResources().getDisplayMetrics());
            float radius = (float) outWidth / 2f;
            Paint borderPaint = new Paint();
            Canvas canvas = new Canvas(bitmap);
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(Color.parseColor("#1A111111"));
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawCircle(radius, outHeight / 2f, radius - borderWidth / 2f, borderPaint);
            return bitmap;
        }
        @Override
        public final boolean equals(Object obj) {
            if (!(obj instanceof CircleBorderTransformation)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return -278512461;
        }
    }
}
