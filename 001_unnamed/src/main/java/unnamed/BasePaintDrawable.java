/*
 * Drawable base that owns one filled, anti-aliased Paint, which starts with a fixed default color.
 * The alpha, color and color-filter setters write straight into that paint, and subclasses draw
 * with it.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class BasePaintDrawable extends Drawable {
    public Paint mPaint = new Paint();

    public BasePaintDrawable() {
        this.mPaint.setStyle(Paint.Style.FILL);
        this.mPaint.setAntiAlias(true);
        this.mPaint.setColor(-5592406);
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int alpha) {
        this.mPaint.setAlpha(alpha);
    }

    /**
     * The color int carries its own alpha channel, so this call also replaces any earlier setAlpha
     * value; call setAlpha afterwards when both are needed.
     */
    public void setColor(int color) {
        this.mPaint.setColor(color);
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter colorFilter) {
        this.mPaint.setColorFilter(colorFilter);
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        // Returned whatever the paint alpha is.
        return PixelFormat.TRANSLUCENT;
    }
}
