/*
 * Draws a three-bar menu icon that morphs into an arrow as progress goes from 0 to 1. All geometry
 * is rebuilt in draw() on every frame from progress, bar lengths, gap, stroke thickness, direction
 * and the spin and flip flags, using linear interpolation via lerp. Each setter stores its value
 * and calls invalidateSelf only when the value actually changes. The constructor reads the
 * starting colour, thickness, gap, lengths, spin flag and intrinsic size from the theme's
 * DrawerArrowToggle style.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.RestrictTo;

import androidx.appcompat.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A drawable which can animate between a hamburger and an arrow.
 */
public class HamburgerArrowDrawable extends Drawable {

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Retention(RetentionPolicy.SOURCE)
    public @interface ArrowDirection {}

    /** Indicates that the drawable should point left. */
    public static final int DIRECTION_LEFT = 0;
    /** Indicates that the drawable should point right. */
    public static final int DIRECTION_RIGHT = 1;
    /**
     * Indicates that the drawable should point to the "start" of the
     * current layout.
     */
    public static final int DIRECTION_START = 2;
    /** Indicates that the drawable should point to the "end" of the
     * current layout.
     */
    public static final int DIRECTION_END = 3;

    /**
     * 45 degrees in radians, about 0.785; the slant the two outer bars reach at progress 1.
     */
    public static final float ARROW_HEAD_ANGLE = (float) Math.toRadians(45);

    public final Paint mPaint = new Paint();
    /**
     * 0 draws the hamburger and 1 the arrow; draw() feeds it straight into lerp as the weight.
     */
    public float mProgress;

    public float barLength;
    public float arrowHeadLength;
    public float arrowShaftLength;
    public float gapBetweenBars;
    public final Path path = new Path();
    /**
     * Used as both intrinsic width and height, and fixed once set in the constructor.
     */
    public final int mSize;
    public boolean spinBars;

    /**
     * Half the stroke width times cos 45°, recomputed in setThickness; for thickness 2 it is 1 ×
     * 0.707 ≈ 0.707.
     */
    public float thicknessOffset;
    /**
     * Inverts the spin direction when spinBars is on; see the XOR in draw().
     */
    public boolean flipped = false;

    public int direction = DIRECTION_START;

    public HamburgerArrowDrawable(Context context) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.MITER);
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setAntiAlias(true);

        // With a null attribute set, values come only from the theme's drawerArrowStyle or,
        // failing that, the given default style.
        final TypedArray ta = context.getTheme().obtainStyledAttributes(
                null,
                R.styleable.DrawerArrowToggle,
                R.attr.drawerArrowStyle,
                R.style.Base_Widget_AppCompat_DrawerArrowToggle);


        setColor(ta.getColor(R.styleable.DrawerArrowToggle_color, 0));
        // Going through setThickness rather than the field also computes thicknessOffset from the
        // theme thickness.
        setThickness(ta.getDimension(R.styleable.DrawerArrowToggle_thickness, 0));

        setSpinBars(ta.getBoolean(R.styleable.DrawerArrowToggle_spinBars, true));
        // The gap is rounded to whole pixels before being stored.
        setGapBetweenBars(Math.round(ta.getDimension(R.styleable.DrawerArrowToggle_gapBetweenBars,
                0)));

        mSize = ta.getDimensionPixelSize(R.styleable.DrawerArrowToggle_drawableSize, 0);
        barLength = Math.round(ta.getDimension(R.styleable.DrawerArrowToggle_barLength, 0));
        arrowHeadLength = Math.round(ta.getDimension(
                R.styleable.DrawerArrowToggle_arrowHeadLength, 0));
        arrowShaftLength = ta.getDimension(R.styleable.DrawerArrowToggle_arrowShaftLength, 0);
        // Recycled only after the last read; the TypedArray must not be read after this.
        ta.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        final boolean canRotate;
        // canRotate true means the arrow must point right; START points right only in RTL, END
        // only in LTR, and any unknown direction value falls into the START case.
        switch (direction) {
            case DIRECTION_START:
            default:
                canRotate = DrawableHelper.getLayoutDirection2(this) == View.LAYOUT_DIRECTION_RTL;
                break;
            case DIRECTION_END:
                canRotate = DrawableHelper.getLayoutDirection2(this) == View.LAYOUT_DIRECTION_LTR;
                break;
            case DIRECTION_LEFT:
                canRotate = false;
                break;
            case DIRECTION_RIGHT:
                canRotate = true;
                break;
        }

        // The head's span is the diagonal of a square with side arrowHeadLength: for 8 it is
        // sqrt(128) ≈ 11.31.
        final float arrowWidth = (float) Math.sqrt(arrowHeadLength * arrowHeadLength * 2);

        // Interpolated widths of arrow bars
        final float firstBarWidth = lerp(barLength, arrowWidth, mProgress);
        // For example, with barLength 18 and arrowShaftLength 16, progress 0.5 gives a middle bar
        // of 17.
        final float middleBarWidth = lerp(barLength, arrowShaftLength, mProgress);

        // Interpolated size of middle bar
        final float middleBarSize = Math.round(lerp(0, thicknessOffset, mProgress));

        // Interpolated angle of first and third bars
        final float firstBarAngle = lerp(0, ARROW_HEAD_ANGLE, mProgress);
        // Interpolated rotation of entire canvas
        final float canvasRotate = lerp(canRotate ? 0 : -180, canRotate ? 180 : 0, mProgress);

        // The slant splits each outer bar into horizontal and vertical parts; at angle 0 the bar
        // is flat at full width, at 45° both parts are width × 0.707.
        final double arrowAngleCos = Math.cos(firstBarAngle);
        final double arrowAngleSin = Math.sin(firstBarAngle);

        // Interpolated length of first and third bars
        float firstBarLength = Math.round(firstBarWidth * arrowAngleCos);
        float middleBarLength = Math.round(firstBarWidth * arrowAngleSin);

        // The same Path is reused every frame, so it is emptied before the three bars are added
        // again.
        path.rewind();

        // Interpolate the bar thickness
        final float strokeSize = lerp(mPaint.getStrokeWidth() + gapBetweenBars,
                -thicknessOffset, mProgress);

        // Starting at minus half the middle bar's width centres the path on x = 0, where the
        // canvas is later translated to the bounds' centre.
        final float endTrim = -middleBarWidth / 2.0f;

        // The middle bar is trimmed by middleBarSize at both ends; the trim grows from 0 to
        // thicknessOffset with progress.
        path.moveTo(endTrim + middleBarSize, 0f);
        path.rLineTo(middleBarWidth - middleBarSize * 2, 0f);

        // Draw top bar
        path.moveTo(endTrim, strokeSize);
        path.rLineTo(firstBarLength, middleBarLength);

        // Draw bottom bar
        path.moveTo(endTrim, -strokeSize);
        path.rLineTo(firstBarLength, -middleBarLength);

        path.close();

        // save/restore keeps the translate and rotate below from affecting anything drawn on the
        // canvas afterwards.
        canvas.save();

        // Rotate the entire canvas for the whole drawable rotation, based on the middle
        // bar location
        final float barThickness = 3f * mPaint.getStrokeWidth();
        // Example: height 24, stroke 2, gap 3 gives barThickness 6, remainingSpace 24 - 6 - 6 =
        // 12, and y = 3 + 3 + 2 × (12 / 4) = 12; the int division rounds down, so 13 would also
        // give 2 × 3.
        final int remainingSpace = (int) (bounds.height() - barThickness - 2 * gapBetweenBars);
        final float y = mPaint.getStrokeWidth() * 1.5f + gapBetweenBars
                + 2 * (remainingSpace / 4);
        canvas.translate(bounds.centerX(), y);
        // With spinning on, the sign flips when exactly one of flipped and canRotate is true;
        // without it, only a right-pointing icon is turned a fixed 180°.
        if (spinBars) {
            // Rotate perpendicular to the arrow, taking into account the horizontal/flipped
            // state
            canvas.rotate(/* flip rotation if mirrored */ (flipped ^ canRotate ? -1 : 1)
                    *  canvasRotate);
        } else if (canRotate) {
            // Rotate exactly 180
            canvas.rotate(180f);
        }

        canvas.drawPath(path, mPaint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        // Like the other setters, this skips invalidateSelf when the value is unchanged, so
        // repeated calls cause no redraw.
        if (alpha != mPaint.getAlpha()) {
            mPaint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the current alpha or colour.
        return PixelFormat.TRANSLUCENT;
    }

    public void setColor(@ColorInt int color) {
        if (color != mPaint.getColor()) {
            mPaint.setColor(color);
            invalidateSelf();
        }
    }

    @ColorInt
    public int getColor() {
        return mPaint.getColor();
    }

    public void setBarLength(float length) {
        if (barLength != length) {
            barLength = length;
            invalidateSelf();
        }
    }

    public float getBarLength() {
        return barLength;
    }

    public void setGapBetweenBars(float gapBetweenBars) {
        if (gapBetweenBars != this.gapBetweenBars) {
            this.gapBetweenBars = gapBetweenBars;
            invalidateSelf();
        }
    }

    public float getGapBetweenBars() {
        return gapBetweenBars;
    }

    public void setArrowHeadLength(float arrowHeadLength) {
        if (this.arrowHeadLength != arrowHeadLength) {
            this.arrowHeadLength = arrowHeadLength;
            invalidateSelf();
        }
    }

    public float getArrowHeadLength() {
        return arrowHeadLength;
    }

    public void setArrowShaftLength(float arrowShaftLength) {
        if (this.arrowShaftLength != arrowShaftLength) {
            this.arrowShaftLength = arrowShaftLength;
            invalidateSelf();
        }
    }

    public float getArrowShaftLength() {
        return arrowShaftLength;
    }

    public void setThickness(float strokeWidth) {
        if (mPaint.getStrokeWidth() != strokeWidth) {
            mPaint.setStrokeWidth(strokeWidth);
            // Calculate the offset we need to use for trimming the middle bar
            thicknessOffset = (float) (strokeWidth / 2.0f * Math.cos(ARROW_HEAD_ANGLE));
            invalidateSelf();
        }
    }

    public float getThickness() {
        return mPaint.getStrokeWidth();
    }

    public void setSpinBars(boolean spin) {
        if (spinBars != spin) {
            spinBars = spin;
            invalidateSelf();
        }
    }

    public boolean isSpinBars() {
        return spinBars;
    }

    public void setFlipped(boolean flipped) {
        if (this.flipped != flipped) {
            this.flipped = flipped;
            invalidateSelf();
        }
    }

    @Override
    public int getIntrinsicHeight() {
        // The drawable is square: height and width both return mSize.
        return mSize;
    }

    @Override
    public int getIntrinsicWidth() {
        return mSize;
    }

    /**
     * Returns the paint used to draw the bars.
     */
    public final Paint getPaint() {
        // Returns the live Paint, not a copy; changes to it show at the next draw, but nothing
        // here invalidates for them.
        return mPaint;
    }

    /**
     * Any int is accepted; values other than the four DIRECTION constants draw like
     * DIRECTION_START.
     */
    public void setDirection(int directionAttr) {
        if (directionAttr != this.direction) {
            this.direction = directionAttr;
            invalidateSelf();
        }
    }

    public int getDirection() {
        return direction;
    }

    @FloatRange(from = 0.0, to = 1.0)
    public float getProgress() {
        return mProgress;
    }

    /**
     * Set the progress of this drawable.
     *
     * @param progress 0 represents a hamburger, 1 represents an arrow.
     */
    public void setProgress(@FloatRange(from = 0.0, to = 1.0) float progress) {
        if (mProgress != progress) {
            mProgress = progress;
            invalidateSelf();
        }
    }

    /**
     * Returns a at t = 0 and b at t = 1; for example lerp(0, 180, 0.25) = 45.
     */
    public static float lerp(float a, float b, float t) {
        return a + t * (b - a);
    }
}
