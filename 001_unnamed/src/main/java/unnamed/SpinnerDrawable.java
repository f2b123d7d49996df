/*
 * Draws a twelve-spoke loading spinner and turns it in whole-spoke steps of 30 degrees. Each spoke
 * is a capsule made of two circles joined by a rectangle, and the spokes get more opaque as they
 * go round. A ValueAnimator, started and stopped through Animatable, drives the rotation angle
 * that draw reads.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;
import androidx.annotation.NonNull;

public class SpinnerDrawable extends BasePaintDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    public int mWidth = 0;
    public int mHeight = 0;
    public int rotationAngle = 0;
    public Path spokePath = new Path();
    /**
     * Counts linearly from 30 to 3600 every 10 seconds and restarts forever. onAnimationUpdate
     * snaps each value down to a multiple of 30 degrees.
     */
    public ValueAnimator spinAnimator = ValueAnimator.ofInt(30, 3600);

    public SpinnerDrawable() {
        spinAnimator.setDuration(10000);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.setRepeatCount(-1);
        spinAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // For example, a width of 100 gives a radius of 5. The max keeps the radius at least 1
        // when the width is under 20.
        int radius = Math.max(1, width / 20);
        // The path is rebuilt only when the size changes, so an unchanged frame reuses it.
        if (mWidth != width || mHeight != height) {
            spokePath.reset();
            spokePath.addCircle(width - radius, height / 2, radius, Path.Direction.CW);
            // With width 100 and radius 5, the bar runs from x=75 to x=95 with circles centred on
            // both ends. The capsule covers 70 to 100 along the vertical middle.
            spokePath.addRect(width - radius * 5, height / 2 - radius, width - radius,
                    height / 2 + radius, Path.Direction.CW);
            spokePath.addCircle(width - radius * 5, height / 2, radius, Path.Direction.CW);
            mWidth = width;
            mHeight = height;
        }
        canvas.save();
        canvas.rotate(rotationAngle, width / 2, height / 2);
        for (int i = 0; i < 12; i++) {
            // Alpha starts at 85 for i=0 and rises by 17 each step. It reaches 255 at i=10, and
            // the min clamps i=11 from 272 to 255.
            mPaint.setAlpha(Math.min(255, (i + 5) * 17));
            // Rotations add up inside save/restore, so spoke i sits (i+1)*30 degrees past
            // rotationAngle.
            canvas.rotate(360 / 12, width / 2, height / 2);
            canvas.drawPath(spokePath, mPaint);
        }
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return spinAnimator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        // Integer division snaps the value down, so 95 becomes 90. The spinner jumps one spoke at
        // a time instead of turning smoothly.
        rotationAngle = (value / (360 / 12)) * (360 / 12);
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!spinAnimator.isRunning()) {
            // The listener is added on every start. Because stop removes all update listeners, a
            // start after a stop does not register it twice.
            spinAnimator.addUpdateListener(this);
            spinAnimator.start();
        }
    }

    @Override
    public void stop() {
        if (spinAnimator.isRunning()) {
            // Listeners are removed before cancel, so no AnimatorListener gets the cancel or end
            // events.
            spinAnimator.removeAllListeners();
            spinAnimator.removeAllUpdateListeners();
            spinAnimator.cancel();
        }
    }
}
