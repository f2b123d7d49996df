/*
 * Draws an animated loading spinner: twelve dots on a ring around the centre of a square bitmap.
 * An ObjectAnimator drives a progress value from 0 to 1 each second, repeating forever, through
 * setProgress, which redraws the drawable. On each draw the layout is rebuilt from the canvas
 * size, and each dot gets a sweep from the progress plus its own offset. computeAlphaFactor turns
 * that sweep into both the dot's alpha and its growth, so a bright, enlarged pulse travels around
 * the ring.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.util.Property;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.huawei.support.widget.hwanimation.CubicBezierInterpolator;

public class LoadingDrawable extends BitmapDrawable implements Animatable {
    public static final float MIN_SWEEP = 0;
    public static final float SHIFT_LIMIT = 10;
    public static final float FADE_IN_END = 33.076923f;
    public static final int DEFAULT_COLOR = 0xFF666666;
    public static final int DURATION = 1000;
    public static final float CYCLE_DEGREES = 60;
    public static final float FADE_OUT_START = 23.076923f;
    public static final float OFFSET_A = 0;
    public static final float OFFSET_B = 0;
    public static final float OFFSET_C = 0;
    public static final float STROKE_SCALE = 2;
    public static final float OFFSET_D = 0;
    public static final int STEP_COUNT_SECONDS = 60;
    public static final float OFFSET_E = 0;
    public static final float DOT_SCALE = 0.1f;
    public static final float RADIUS_SCALE = 2.0f;
    public static final float RADIUS_RATIO = 0.6944444f;
    public static final int MAX_ALPHA = 0xFF;
    public static final int HALF_ALPHA = 0x7F;
    public static final int ROTATION_STEP = 30;
    public static final int FULL_CIRCLE = 360;
    public static final String TAG = "HwLoadingDrawable";
    public static final int DOT_COUNT = 12;
    public static final int DOT_SPACING = 5;
    public static final int MIN_STEP = 1;
    public static final int ZERO_STEP = 0;
    public static final int BASE_ALPHA = 0x80;
    public static final float EASE_X1 = 0.33f;
    public static final float EASE_Y1 = 0.0f;
    public static final float EASE_X2 = 0.67f;
    public static final float EASE_Y2 = 1.0f;
    public static final int BITMAP_MAX_SIZE = 250;
    public static final float SWEEP_LIMIT = 60;

    /**
     * Animation position in 0..1, written by the animator through setProgress.
     */
    public float mProgress = 0.0f;
    public float radius = 0.0f;
    public float startProgress = 0.0f;
    public float currentProgress = startProgress;
    public ObjectAnimator animator;
    public Paint mPaint;
    public Interpolator interpolator = new CubicBezierInterpolator(EASE_X1, EASE_Y1, EASE_X2, EASE_Y2);
    public float dotRadius;
    public float centerX;
    public float centerY;
    public float dotX;
    public float dotY;
    /**
     * interpolatedValue and mAlpha are scratch results, overwritten by every computeAlphaFactor
     * call.
     */
    public double interpolatedValue;

    public int mAlpha;
    public int color;

    public LoadingDrawable(Resources res, int size) {
        this(res, size, DEFAULT_COLOR);
    }

    public LoadingDrawable(Resources res, int size, int color) {
        // The bitmap is only a drawing surface, and sizes above 250 are clamped, so a size of 400
        // gives a 250 by 250 bitmap.
        super(res,
                Bitmap.createBitmap(Math.min(size, BITMAP_MAX_SIZE),
                        Math.min(size, BITMAP_MAX_SIZE),
                        Bitmap.Config.ARGB_8888));
        init(color);
    }

    /**
     * Maps a sweep in degrees to a pulse value. Within each 60-degree cycle the value rises
     * through the interpolator over 0..10, falls over 10..33.08 and is 0 for the rest. With
     * foroffset set it returns that value; otherwise it returns the value times 128, truncated.
     */
    private double computeAlphaFactor(float sweep, boolean foroffset) {
        float adjustedSweep = sweep % CYCLE_DEGREES;
        interpolatedValue = 0.0f;
        mAlpha = BASE_ALPHA;
        float fadeInFactor;
        float fadeOutFactor;
        if (adjustedSweep >= 0 && adjustedSweep < SHIFT_LIMIT) {
            fadeInFactor = 1.0f / SHIFT_LIMIT;
            float offsetValue = adjustedSweep * fadeInFactor;
            interpolatedValue = interpolator.getInterpolation(offsetValue);
        } else if (adjustedSweep >= SHIFT_LIMIT && adjustedSweep < FADE_IN_END) {
            // falls linearly from 1 at SHIFT_LIMIT to 0 at FADE_IN_END
            fadeOutFactor = -0.043333333f;
            float offsetValue =
                    1.0f + adjustedSweep * fadeOutFactor + 0.43333334f;
            interpolatedValue = interpolator.getInterpolation(offsetValue);
        } else if (adjustedSweep >= FADE_IN_END && adjustedSweep < CYCLE_DEGREES) {
            interpolatedValue = 0.0f;
        }
        if (foroffset) {
            return interpolatedValue;
        }
        // If the interpolator gives 1, the alpha is 128, and draw's added 127 brings it to 255.
        mAlpha = (int) (interpolatedValue * mAlpha);
        return mAlpha;
    }

    /**
     * Stores the canvas centre as a side effect and returns the smaller half-dimension, so the
     * ring also fits a non-square canvas.
     */
    private float computeRadius(Canvas canvas) {
        centerX = canvas.getWidth() / 2f;
        centerY = canvas.getHeight() / 2f;
        return centerX < centerY ? centerX : centerY;
    }

    private void updateLayout(Canvas canvas) {
        float accessRadius = computeRadius(canvas);
        // Example: a 100 by 100 canvas gives a radius of 50 × 0.6944 ≈ 34.7, a dot radius of ≈ 3.5
        // and a first dot at (50, ≈15.3), straight above the centre.
        radius = accessRadius * RADIUS_RATIO;
        dotRadius = radius * DOT_SCALE;
        dotX = centerX;
        dotY = centerY - radius;
    }

    private void init(int color) {
        // The Property object lets the animator read and write progress directly, and set goes
        // through setProgress so every frame calls invalidateSelf.
        animator = ObjectAnimator.ofFloat(this, new Property<LoadingDrawable, Float>(Float.class, "progress") {
            @Override
            public Float get(LoadingDrawable object) {
                return object.mProgress;
            }

            @Override
            public void set(LoadingDrawable object, Float value) {
                object.setProgress(value);
            }
        }, 0.0f, 1.0f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        mPaint = new Paint();
        centerX = 0.0f;
        centerY = 0.0f;
        this.color = color;
        mPaint.setColor(this.color);
        setProgress(0.0f);
    }

    private void setProgress(float object) {
        mProgress = object;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        mPaint.setColor(color);
        updateLayout(canvas);
        // A progress of exactly 1 is drawn as 0, so the last and first frames match.
        if (mProgress * CYCLE_DEGREES >= CYCLE_DEGREES) {
            mProgress = 0.0f;
        }
        // The save and restore pair undoes the twelve rotations, so later drawing on this canvas
        // is not turned.
        canvas.save();
        for (int i = 0; i < DOT_COUNT; i++) {
            // Each dot lags the one before it by 5 degrees. Example: a progress of 0.5 gives dot 3
            // a sweep of 30 + 15 = 45, past 33.08, so it is drawn at alpha 127 and at base size.
            currentProgress = mProgress * CYCLE_DEGREES + (i * DOT_SPACING);
            // Adding 127 keeps a dot with a pulse of 0 drawn at alpha 127.
            mPaint.setAlpha((int) computeAlphaFactor(currentProgress, false) + HALF_ALPHA);
            // The drawn radius grows from dotRadius up to twice dotRadius as the pulse goes from 0
            // to 1.
            canvas.drawCircle(dotX, dotY, dotRadius + (float)
                    computeAlphaFactor(currentProgress, true) * dotRadius, mPaint);

            // Each 30-degree counter-clockwise turn moves the next dot into place, and twelve
            // turns complete the ring.
            canvas.rotate(-ROTATION_STEP, centerX, centerY);
        }
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    /**
     * Set color for the drawable
     *
     * @param color int Color
     */
    public void setColor(int color) {
        // The new colour is applied to the paint at the start of the next draw.
        this.color = color;
    }

    @Override
    public void start() {
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator != null && animator.isRunning()) {
            // end() moves the animation to its end value of 1, which draw shows as 0.
            animator.end();
        }
    }
}
