/*
 * ImageSpan that places its drawable vertically by its own alignment rules. getDrawable can force
 * fixed bounds from rect, and draw translates the canvas to a computed y before painting. For
 * bottom, baseline and top alignment, scaleRatio shifts the drawable down by that fraction of its
 * height.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 垂直对齐的ImageSpan
 */
public class VerticalImageSpan extends ImageSpan {

    /**
     * ALIGN_BOTTOM and ALIGN_BASELINE keep the platform DynamicDrawableSpan values 0 and 1, while
     * ALIGN_TOP and ALIGN_CENTER are values defined only by this class.
     */
    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_BASELINE = 1;
    public static final int ALIGN_TOP = 3;
    public static final int ALIGN_CENTER = 4;
    public static final Drawable TRANSPARENT_DRAWABLE = new ColorDrawable(Color.TRANSPARENT);
    /**
     * When non-null, this is applied as the drawable's bounds on every getDrawable call.
     */
    public Rect rect = null;
    // 设置缩放比
    public float scaleRatio = 0;

    /**
     * @param context       上下文
     * @param resourceId    图片本地资源
     * @param verticalAlignment 垂直对齐方式
     */
    public VerticalImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    public VerticalImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    /**
     * @param context    上下文
     * @param resourceId 图片本地资源
     */
    public VerticalImageSpan(Context context, int resourceId) {
        this(context, resourceId, ALIGN_TOP);
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable = super.getDrawable();
        Rect r = getBoundsRect();
        if (drawable != null && r != null) {
            drawable.setBounds(r);
        }
        return drawable;
    }

    /**
     * 获得Drawable的bounds属性,返回null时不修改bounds
     *
     * @return bounds
     */
    public Rect getBoundsRect() {
        return getRect();
    }

    /**
     * 设置缩放比例,不在0到1之间时设为0
     *
     * @param scaleRatio 缩放比例
     */
    public void setScaleRatio(float scaleRatio) {
        // For example, 1.5 and -0.2 both store 0, which removes the shift, while 1 itself is kept.
        if (scaleRatio > 1 || scaleRatio < 0) {
            this.scaleRatio = 0;
        } else {
            this.scaleRatio = scaleRatio;
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Only the line geometry is used; the text and its range do not affect placement.
        drawDrawable(canvas, x, top, y, bottom, paint, getDrawable());
    }

    public void drawDrawable(Canvas canvas, float x, int top, int y, int bottom, Paint paint, Drawable drawable) {
        // The save happens before the null check, so the early return must restore to keep saves
        // and restores balanced.
        canvas.save();
        // 理论上这种情况永远不可能发生.但是避免发生直接崩溃,所以加上判断
        if (drawable == null) {
            canvas.restore();
            return;
        }
        // 计算y的坐标
        float textHeight;
        // When the baseline equals the line bottom, the drawable simply ends at y. Every branch
        // treats bounds.bottom as the height, which matches the drawn extent only when bounds.top
        // is 0.
        if (y == bottom) {
            textHeight = y - drawable.getBounds().bottom;
        } else {
            float drawableHeight = drawable.getBounds().bottom * scaleRatio;
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            switch (this.mVerticalAlignment) {
                case ALIGN_BOTTOM: {
                    // Example: bottom 100, height 40 and ratio 0.5 give 100 - 40 + 20 = 80, so the
                    // drawable spans 80 to 120.
                    textHeight = bottom - drawable.getBounds().bottom + drawableHeight;
                    break;
                }
                case ALIGN_CENTER:
                    // Centres the drawable on the middle of ascent and descent and ignores
                    // scaleRatio. With y 50, ascent -20, descent 6 and height 20, this gives 50 -
                    // 10 + 3 - 10 = 33, a span of 33 to 53 centred on 43. Integer division
                    // truncates each half separately.
                    textHeight = y + fm.ascent / 2 + fm.descent / 2 - drawable.getBounds().bottom / 2;
                    break;
                case ALIGN_BASELINE:
                    textHeight = y - drawable.getBounds().bottom + drawableHeight;
                    break;
                case ALIGN_TOP:
                default: {
                    // With ratio 0 the drawable's bottom rests on the descent line, and a positive
                    // ratio moves it down by ratio times its height.
                    textHeight = y + fm.descent - drawable.getBounds().bottom + drawableHeight;
                    break;
                }
            }
        }
        // 纠正最终要绘制的Y坐标
        canvas.translate(x, textHeight);
        drawable.draw(canvas);
        canvas.restore();
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    /**
     * Outlines the drawable's bounds in red and leaves the passed paint's color and style changed.
     */
    private void drawBorder(Canvas canvas, Paint paint, Drawable drawable) {
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(drawable.getBounds(), paint);
    }

    // 调试用:绘制当前行和文字的各条基准线
    private void drawDebugLines(Canvas canvas, int top, int y, int bottom, Paint paint) {
        //1.draw current line
        paint.setColor(Color.RED);
        canvas.drawLine(0, top, 900, top, paint);

        //2.draw SuperScript -> descent
        paint.setStrokeWidth(4);
        paint.setColor(Color.GREEN);
        // Each guide line is drawn one pixel above the metric it marks.
        canvas.drawLine(0, y + paint.getFontMetricsInt().descent - 1,
                600, y + paint.getFontMetricsInt().descent - 1, paint);

        //3.draw Main Text -> ascent
        canvas.drawLine(0, y + paint.getFontMetricsInt().ascent - 1,
                600, y + paint.getFontMetricsInt().ascent - 1, paint);

        //4.draw Main Text -> baseline
        paint.setColor(Color.BLUE);
        canvas.drawLine(0, y - 1, 300, y - 1, paint);

        // 5.draw upcoming line
        paint.setStrokeWidth(1);
        paint.setColor(Color.MAGENTA);
        canvas.drawLine(0, bottom - 1, 900, bottom - 1, paint);
    }
}
