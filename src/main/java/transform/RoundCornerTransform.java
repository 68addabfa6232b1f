/*
 * A Glide bitmap transformation that draws the source into a new bitmap of the same size, clipped
 * to a rounded rectangle inset by margin. The disk cache key, equals and hashCode all use radius
 * and margin, so two instances with the same settings share cached results.
 */
package transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds the corners with the given radius, drawing the image inset by margin pixels.
 */
public final class RoundCornerTransform extends BitmapTransformation {
    private final int radius;
    private final int margin;

    public RoundCornerTransform(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        // pool.get, unlike getDirty, hands back a cleared bitmap. The corners and the margin strip
        // therefore stay transparent, and setHasAlpha keeps that transparency.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader maps source pixels to the same coordinates, so the margin crops the image
        // instead of scaling it. A 100x80 source with margin 4 and radius 10 draws the rectangle
        // (4,4)-(96,76) with 10-pixel corners.
        new Canvas(result).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The underscore keeps keys distinct: radius 1 with margin 14 gives "1_14", while radius
        // 11 with margin 4 gives "11_4".
        messageDigest.update(("transform.RoundCornerTransform" + radius + "_" + margin).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundCornerTransform && ((RoundCornerTransform) o).radius == radius
                && ((RoundCornerTransform) o).margin == margin;
    }

    @Override
    public int hashCode() {
        // Radius 10 with margin 4 gives 314.
        return radius * 31 + margin;
    }
}
