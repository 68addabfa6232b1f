package widget.loading;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;

/**
 * Keeps a base color and an alpha-scaled current color that the shared paint uses on every draw.
 */
public abstract class TintedDrawable extends BaseDrawable {
    public int baseColor;
    public int currentColor;
    public final Paint paint;

    public TintedDrawable() {
        // This runs before the paint exists, which works because setBaseColor touches only
        // fields.
        this.setBaseColor(Color.WHITE);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setColor(this.currentColor);
    }

    @Override
    public final void drawInternal(Canvas canvas) {
        // The color is reapplied on each draw, so setAlpha and setBaseColor never need to touch
        // the paint.
        paint.setColor(this.currentColor);
        this.drawShape(canvas, paint);
    }

    @Override
    public final int getBaseColor() {
        return this.baseColor;
    }

    @Override
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
        int color = this.baseColor;
        // scale the base color's alpha channel by the drawable's alpha
        this.currentColor = (color >>> 24) * (alpha + (alpha >> 7)) >> 8 << 24 | color << 8 >>> 8;
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        this.paint.setColorFilter(cf);
    }

    @Override
    public final void setBaseColor(int baseColor) {
        this.baseColor = baseColor;
        int alpha = this.alpha;
        // scale the base color's alpha channel by the drawable's alpha
        this.currentColor = baseColor << 8 >>> 8 | (baseColor >>> 24) * (alpha + (alpha >> 7)) >> 8 << 24;
    }

    public abstract void drawShape(Canvas canvas, Paint paint);
}
