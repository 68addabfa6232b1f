/*
 * Fills one shape inside its draw bounds with the tinted paint: type 0 draws a circle, and any
 * other type draws a rectangle.
 */
package widget.loading;

import android.graphics.Canvas;
import android.graphics.Paint;

public class FilledShapeDrawable extends TintedDrawable {
    public final int type;

    public FilledShapeDrawable(int type) {
        super();
        this.type = type;
    }

    @Override
    public final void drawShape(Canvas canvas, Paint paint) {
        switch(this.type) {
            case 0:
                if (this.drawBounds != null) {
                    // The radius is half the shorter side, so a 40×60 box gives a 20-pixel circle
                    // centred in it; nothing is drawn while drawBounds is null.
                    int radius = Math.min(this.drawBounds.width(), this.drawBounds.height()) / 2;
                    float centerX = this.drawBounds.centerX();
                    float centerY = this.drawBounds.centerY();
                    canvas.drawCircle(centerX, centerY, radius, paint);
                }
                return;
            default:
                if (this.drawBounds != null) {
                    canvas.drawRect(this.drawBounds, paint);
                }
                return;
        }

    }
}
