/*
 * Strokes a circle centred in its draw bounds, with a radius of half the shorter side.
 */
package widget.loading;

import android.graphics.Canvas;
import android.graphics.Paint;

public class RingDrawable extends TintedDrawable {
    @Override
    public final void drawShape(Canvas canvas, Paint paint) {
        if (this.drawBounds != null) {
            paint.setStyle(Paint.Style.STROKE);
            int radius = Math.min(this.drawBounds.width(), this.drawBounds.height()) / 2;
            // Integer division ties the stroke to the radius: radius 30 gives 2, and below 12
            // gives 0, which Paint draws as a hairline.
            paint.setStrokeWidth(radius / 12);
            canvas.drawCircle(this.drawBounds.centerX(), this.drawBounds.centerY(), radius, paint);
        }

    }
}
