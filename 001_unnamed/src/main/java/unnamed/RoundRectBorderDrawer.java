/*
 * Paints a filled rounded rectangle into rectF with a single paint. It draws four quarter-circle
 * corners, a top strip and a bottom strip between the corners, and a middle band across the full
 * width. The corner oval reuses the delegate's bounds RectF rather than a new one on each draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundRectBorderDrawer implements CardViewUtils.Painter {
    public final RoundRectBackgroundDelegate this$0;

    public RoundRectBorderDrawer(RoundRectBackgroundDelegate roundRectDrawableWithShadow) {
        this.this$0 = roundRectDrawableWithShadow;
    }

    @Override
    public void drawBorder(Canvas canvas, RectF rectF, float rectRadius, Paint paint) {
        float edgeShadowTop = rectRadius * 2.0f;
        // Example: a 100x60 rect with radius 10 gives shadowOffset 10.5, innerBounds 100 - 20 - 1
        // = 79 and innerHeight 60 - 20 - 1 = 39.
        float innerBounds = (rectF.width() - edgeShadowTop) - 1.0f;
        float innerHeight = (rectF.height() - edgeShadowTop) - 1.0f;
        // A radius below 1 skips the corners and the strips, so only the middle band is drawn.
        if (rectRadius >= 1.0f) {
            float shadowOffset = rectRadius + 0.5f;
            float negativeOffset = -shadowOffset;
            this.this$0.bounds.set(negativeOffset, negativeOffset, shadowOffset, shadowOffset);
            int save = canvas.save();
            canvas.translate(rectF.left + shadowOffset, rectF.top + shadowOffset);
            // Every pass draws the same 180-to-270 degree arc. Each following translate by the
            // inner width or height plus a 90 degree rotation moves the origin to the next corner
            // clockwise, so the same arc lands there.
            canvas.drawArc(this.this$0.bounds, 180.0f, 90.0f, true, paint);
            canvas.translate(innerBounds, 0.0f);
            canvas.rotate(90.0f);
            canvas.drawArc(this.this$0.bounds, 180.0f, 90.0f, true, paint);
            canvas.translate(innerHeight, 0.0f);
            canvas.rotate(90.0f);
            canvas.drawArc(this.this$0.bounds, 180.0f, 90.0f, true, paint);
            canvas.translate(innerBounds, 0.0f);
            canvas.rotate(90.0f);
            canvas.drawArc(this.this$0.bounds, 180.0f, 90.0f, true, paint);
            // Restoring to the saved count undoes all the translations and rotations before the
            // strips are drawn in the rect's own coordinates.
            canvas.restoreToCount(save);
            // Each strip reaches 1 pixel past the corner centers on both sides.
            canvas.drawRect((rectF.left + shadowOffset) - 1.0f, rectF.top, (rectF.right - shadowOffset) + 1.0f, rectF.top + shadowOffset, paint);
            canvas.drawRect((rectF.left + shadowOffset) - 1.0f, rectF.bottom - shadowOffset, (rectF.right - shadowOffset) + 1.0f, rectF.bottom, paint);
        }
        canvas.drawRect(rectF.left, rectF.top + rectRadius, rectF.right, rectF.bottom - rectRadius, paint);
    }
}
