/*
 * Draws a ring-shaped shadow. On each bounds change a circle filled with a horizontal gradient is
 * painted into an offscreen bitmap and blurred. draw then copies that blurred bitmap and punches a
 * smaller circle out of it. The bitmaps are reused across bounds changes unless they are too
 * small.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 圆环shadow
 */
public class GradientCircleDrawable extends Drawable {

    /**
     * Radius handed to BlurUtil, and also the base of the gradient circle's inset.
     */
    public static final int DEFAULT_BLUR_RADIUS = 25;

    public static final int DEFAULT_CIRCLE_RADIUS = 19;

    public static final int DEFAULT_SCALE = 4;

    public Paint mPaint = new Paint();

    public Bitmap sourceBitmap;

    public Bitmap blurredBitmap;

    public int shadowRadius;

    public int verticalOffset;

    public float[] mPositions = new float[]{
            0.0f, 1.f
    };

    public int[] gradientColors;

    public Context mContext;


    public GradientCircleDrawable(Context context, int[] gradientColors) {
        this(context, gradientColors, DEFAULT_SCALE, DEFAULT_CIRCLE_RADIUS);
    }

    public GradientCircleDrawable(Context context, int[] gradientColors,
                                  int scale, int verticalOffset) {
        this.mContext = context;
        this.gradientColors = gradientColors;
        // The scale argument becomes shadowRadius, which shrinks the inset, so a larger value
        // draws a bigger gradient circle.
        this.shadowRadius = scale;
        this.verticalOffset = verticalOffset;
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        //draw shadow +circle
        canvas.drawBitmap(blurredBitmap, 0, 0, mPaint);

        //draw circle
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        // DST_OUT erases the destination wherever this circle is drawn, so the white colour only
        // supplies coverage and leaves a transparent hole.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // For bounds (0, 0, 100, 100) and verticalOffset 19, the hole is centred at (50, 31) with
        // radius 50 - 19 = 31, which places it above the blurred circle's centre.
        canvas.drawCircle(getBounds().centerX(), getBounds().centerY() - verticalOffset
                , (getBounds().width() >> 1) - verticalOffset, paint);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        Rect r = new Rect(bounds);
        // With the defaults the inset is 25 - 4 = 21 on each side, so 100x100 bounds give a circle
        // of radius 29 and leave room for the blur to spread.
        r.inset(DEFAULT_BLUR_RADIUS - shadowRadius, DEFAULT_BLUR_RADIUS - shadowRadius);
        // New bitmaps are made only when none exist or the current ones are smaller than the
        // bounds; larger ones are kept and erased.
        if (sourceBitmap == null
                || sourceBitmap.getWidth() < bounds.width() || sourceBitmap.getHeight() < bounds.height()) {
            int w = bounds.width();
            int h = bounds.height();

            sourceBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            blurredBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }

        mPaint.setShader(new LinearGradient(bounds.left, bounds.top, bounds.right, bounds.top,
                gradientColors, mPositions, Shader.TileMode.CLAMP));
        sourceBitmap.eraseColor(Color.TRANSPARENT);
        Canvas c = new Canvas(sourceBitmap);
        c.drawCircle(r.centerX(), r.centerY(),
                r.width() >> 1, mPaint);

        // If blurring fails the unblurred source is drawn instead, and both fields then point at
        // the same bitmap.
        if (!BlurUtil.blur(mContext, sourceBitmap, DEFAULT_BLUR_RADIUS, blurredBitmap)) {
            blurredBitmap = sourceBitmap;
        }
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
