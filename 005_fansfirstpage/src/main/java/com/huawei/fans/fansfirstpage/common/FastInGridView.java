package com.huawei.fans.fansfirstpage.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that measures to the full height of its content and draws a horizontal and a vertical
 * center line across itself.
 */
public class FastInGridView extends GridView {

    // width of the gridview
    int viewWidth = -1;

    // height of the gridview
    int viewHeight = -1;

    // left offset of the lines
    int offsetLeft = 0;

    // top offset of the lines
    int offsetTop = 0;

    // paint object
    private Paint gridPaint = new Paint();

    public FastInGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * MeasureSpec keeps the mode in the top two bits, so the size must fit in 30 bits.
     * Integer.MAX_VALUE >> 2 = 536870911 is the largest size that fits without corrupting the
     * mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 以AT_MOST模式给出足够大的高度，使GridView展开全部内容
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        //一定要调用super这个方法，这个也是才真正改变高度大小
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // Size is read on every draw, so the lines follow layout changes. 0x26000000 is ARGB black
        // with alpha 0x26 (38/255, about 15%).
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();

        // draw the grid lines
        gridPaint.reset();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1);
        gridPaint.setColor(0x26000000);

        // draw the vertical center line
        drawVerticalCenterLine(canvas, gridPaint, offsetLeft, offsetTop, viewWidth, viewHeight);

        // draw the horizontal center line
        drawHorizontalCenterLine(canvas, gridPaint, offsetLeft, offsetTop, viewWidth, viewHeight);

    }


    /**
     * Draw the vertical center line
     *
     * @param canvas    Canvas
     * @param paint     Paint
     * @param offsetLft left offset of the line
     * @param offsetTp  top offset of the line
     * @param width     width of the view
     * @param height    height of the view
     */
    private void drawVerticalCenterLine(Canvas canvas, Paint paint, int offsetLft, int offsetTp, int width, int height) {
        // The line is vertical at x = width/2 + offsetLft and spans the full height. For example,
        // width 720 with offset 0 gives x = 360.
        canvas.drawLine((float) (width / 2.0) + offsetLft, 0,
                (float) (width / 2.0) + offsetLft, height, paint);
    }


    /**
     * The line is horizontal at y = height/2, running from offsetLft to offsetLft + width.
     */
    private void drawHorizontalCenterLine(Canvas canvas, Paint paint, int offsetLft, int offsetTp, int width, int height) {
        canvas.drawLine(offsetLft, (float) (height / 2.0),
                offsetLft + width, (float) (height / 2.0), paint);
    }

}
