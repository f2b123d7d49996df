/*
 * Variant of RoundedImageDrawable for API 21 and up. It places the bitmap with Gravity.apply,
 * gives the view a rounded-rectangle outline built from mDstRect and the corner radius, and reads
 * or sets the bitmap's mipmap flag.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.Gravity;
import androidx.annotation.RequiresApi;

@RequiresApi(21)
public class RoundedDrawable21 extends RoundedImageDrawable {

    public RoundedDrawable21(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    @Override
    public void apply(int gravity, int bitmapWidth, int bitmapHeight, Rect outerBounds,
               Rect innerBounds) {
        // The final argument is the layout direction; 0 is left-to-right.
        Gravity.apply(gravity, bitmapWidth, bitmapHeight, outerBounds, innerBounds, 0);
    }

    @Override
    public void getOutline(Outline outline) {
        // updateDstRect runs first, before mDstRect is used as the outline bounds.
        updateDstRect();
        outline.setRoundRect(mDstRect, getCornerRadius());
    }

    @Override
    public boolean hasMipMap() {
        // Without a bitmap, the result is false.
        return mBitmap != null && mBitmap.hasMipMap();
    }

    @Override
    public void setMipMap(boolean mipMap) {
        // With a null bitmap, this does nothing and does not invalidate.
        if (mBitmap != null) {
            mBitmap.setHasMipMap(mipMap);
            invalidateSelf();
        }
    }


}
