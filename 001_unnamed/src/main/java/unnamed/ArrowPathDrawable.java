/*
 * Draws a filled arrow pointing down across the drawable's bounds, with a triangular head in the
 * lower half and a vertical shaft running up to the top edge. The outline is built once into the
 * cached path. It is rebuilt only when the bounds size differs from the size it was last built
 * for. Each draw then fills that path with the paint inherited from the base class.
 */
package unnamed;

import static java.lang.Math.PI;
import static java.lang.Math.sin;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * 绘制填充的向下箭头
 */
public class ArrowPathDrawable extends BasePaintDrawable {


    /**
     * Size the cached path was last built for. Because both start at 0, the first draw with
     * non-empty bounds builds the path.
     */
    public int mWidth = 0;
    public int mHeight = 0;

    public Path path = new Path();

    /**
     * 画出箭头：
     * 箭头的线宽由 drawable 的宽度计算，宽高变化时才重新计算路径
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bound = getBounds();
        int width = bound.width();
        int height = bound.height();

        if (mWidth != width || mHeight != height) {
            // Shaft width is 30/225 of the drawable width, in integer arithmetic: a 225-pixel-wide
            // drawable gets 30, and a 100-pixel-wide one gets 13.
            final int strokeWidth = 30 * width / 225;
            path.reset();
            // With strokeWidth 30, value is about 21.2 and centerY about 42.4.
            float value = (float) (sin(PI / 4) * strokeWidth); // sin角度*对边
            float centerY = (float) (strokeWidth / sin(PI / 4)); // 对边/sin
            // 从箭头尖端开始绘图
            path.moveTo(width / 2, height);
            path.lineTo(0, height / 2); // 三角形左线
            path.lineTo(value, height / 2 - value); // 三角形左下斜线
            float bottomLeftX = (float) (width / 2 - strokeWidth / 2);
            // The shaft meets the head at height - centerY - strokeWidth / 2, where the halving is
            // integer division.
            float bottomLeftY = height - centerY - strokeWidth / 2;
            path.lineTo(bottomLeftX, bottomLeftY); // 左内斜线

            float bottomLeftX_top = (float) (width / 2 - strokeWidth / 2);
            float bottomLeftY_top = (float) (0);
            path.lineTo(bottomLeftX_top, bottomLeftY_top); // 竖直线

            float bottomRightX_top = (float) (width / 2 + strokeWidth / 2);
            float bottomRightY_top = (float) (0);
            path.lineTo(bottomRightX_top, bottomRightY_top); // 横线

            float bottomRightX = (float) (width / 2 + strokeWidth / 2);
            float bottomRightY = height - centerY - strokeWidth / 2;
            path.lineTo(bottomRightX, bottomRightY); // 竖直线

            path.lineTo(width - value, height / 2 - value); // 三角形右下斜线
            path.lineTo(width, height / 2); // 三角形右线

            // Closing the path joins the right head corner back to the tip.
            path.close();
            mWidth = width;
            mHeight = height;
        }

        canvas.drawPath(this.path, mPaint);
    }
}
