/*
 * Paints card rounded rectangles by calling Canvas.drawRoundRect with the same corner radius on
 * both axes.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundRectShapeDrawer implements CardViewUtils.RoundRectPainter {

    public final CardRoundRectImpl owner;

    public RoundRectShapeDrawer(CardRoundRectImpl owner) {
        this.owner = owner;
    }

    @Override
    public void draw(Canvas canvas, RectF bounds, float cornerRadius, Paint paint) {
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
    }
}
