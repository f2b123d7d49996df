package com.huawei.fans.fanscircle.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;

import com.huawei.fans.fanscircle.R;

/**
 * A GridView that takes its full content height and draws divider lines between its columns and
 * rows.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class FastInGridView extends GridView {
    int measuredWidth = -1;
    int measuredHeight = -1;
    int unusedOffset = 0;
    int startY = 0;
    private Paint dividerPaint = new Paint();
    //number of columns
    int numColumns = 0;
    // number of rows
    int rows = 0;
    int rowsCount;
    int columnsCount;
    // horizontal and vertical spacing between columns and rows
    int horizontalSpacing = 1;
    int verticalSpacing = 1;
    // divider Color
    int dividerColor = 0;
    // Show divider
    boolean showDivider = true;

    // dividerMode
    int dividerMode;

    // dividerLeftInset
    int dividerLeftInset;

    // dividerPadding
    int dividerPadding;


    // Height of a row and width of a column, used to place the divider lines.
    float rowHeight = 0;
    float columnWidth = 0;

    /**
     * Black with alpha 0x26, about 15% opacity.
     */
    private static final int DEFAULT_DIVIDER_COLOR = 0x26000000;

    public FastInGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The numbers read below are positions in the DividerLineGridView styleable array, so
        // reordering its attributes changes which value each read returns.
        TypedArray lp = context.obtainStyledAttributes(attrs, R.styleable.DividerLineGridView);
        if (lp != null) {
            showDivider = lp.getBoolean(4, true);
            dividerColor = lp.getColor(6, DEFAULT_DIVIDER_COLOR);
            // Mode 1 draws only vertical lines, mode 2 only horizontal lines, and any other value
            // draws both.
            dividerMode = lp.getInteger(5, 0);
            dividerLeftInset = lp.getDimensionPixelSize(0, 0);
            dividerPadding = lp.getDimensionPixelSize(3, 0);
            lp.recycle();
        }

        // The spacing getters need API 16; on older versions the 1px defaults stay.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            horizontalSpacing = getHorizontalSpacing();
            verticalSpacing = getVerticalSpacing();
        }
    }

    /**
     * Get the number of rows.
     */

    public int getRows() {
        return rows;
    }

    /**
     * Set the number of rows.
     */
    public void setRows(int rows) {
        this.rows = rows;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge height makes the grid measure every row instead of scrolling inside
        // itself. The shift by 2 keeps the size within the 30 bits a MeasureSpec can hold;
        // MAX_VALUE itself would spill into the mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Get the number of columns
        numColumns = getNumColumns();

        // We need to get the total width, for vertical lines
        measuredWidth = getMeasuredWidth();

        // We need to get the total height, for horizontal lines
        measuredHeight = getMeasuredHeight();

        // Calculating how many lines we have. Thus, we will know
        // how much to draw horizontal lines.
        rows = (int) Math.ceil((double) getChildCount() / numColumns);

        // Each side uses the larger of dividerPadding and the view's own padding.
        int left = Math.max(dividerPadding, this.getPaddingLeft());
        int right = measuredWidth - Math.max(dividerPadding, this.getPaddingRight());
        int listHeight = measuredHeight;

        // Nothing is drawn before measurement, or when there is only one row and one column.
        if (measuredWidth > 0 && measuredHeight > 0
                && ((numColumns > 1) || (rows > 1))) {


            // row height and column width used to place the lines

            rowHeight = (float) (1.0 * measuredHeight / rows);
            // For example, 7 children in 3 columns give ceil(7/3) = 3 rows. At 300px wide, each
            // column is 100px.
            columnWidth = (float) (1.0 * measuredWidth / numColumns);

            if (showDivider) {

                switch (dividerMode) {
                    case 1:
                        // startY is never changed here, so lines start at the top edge.
                        drawVerticalDividers(canvas, dividerPaint, left, startY, right - left, listHeight);
                        break;
                    case 2:
                        drawHorizontalDividers(canvas, dividerPaint, left, startY, right - left, listHeight);
                        break;
                    default:
                        drawVerticalDividers(canvas, dividerPaint, left, startY, right - left, listHeight);
                        drawHorizontalDividers(canvas, dividerPaint, left, startY, right - left, listHeight);
                        break;
                }
            }
        }
    }


    /**
     * Whether dividers are shown.
     */
    public boolean isDivider() {
        return showDivider;
    }


    /**
     * set showDivider
     *
     * @param isDivider whether dividers are shown
     */
    public void setDivider(boolean isDivider) {
        showDivider = isDivider;
    }


    /**
     * Draw vertical lines.
     *
     * @param canvas             - Canvas of container
     * @param dividerPaint       - Paint of container
     * @param startXPointPadding - Left padding value
     * @param startY             - the starting point on the Y-axis.
     * @param width              - width of the divider area
     * @param height             - height of the divider area
     */

    private void drawVerticalDividers(Canvas canvas, Paint dividerPaint,
                                      int startXPointPadding, int startY, int width, int height) {

        // Both draw methods share one Paint, so reset clears what the other one set.
        dividerPaint.reset();
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(verticalSpacing);
        dividerPaint.setColor(dividerColor);
        // Draw columns
        for (int j = 1; j < numColumns; j++) {

            // Lines go only between columns: 3 columns give lines at 1 and 2 column widths from
            // the left inset.
            canvas.drawLine(columnWidth * j + startXPointPadding, startY,
                    columnWidth * j + startXPointPadding, startY + height,
                    dividerPaint);
        }
    }


    /**
     * Draw horizontal lines.
     *
     * @param canvas             - Canvas of container
     * @param dividerPaint       - Paint of container
     * @param startXPointPadding - Left padding value
     * @param startY             - the starting point on the Y-axis.
     * @param width              - width of the divider area
     * @param height             - height of the divider area
     */
    private void drawHorizontalDividers(Canvas canvas, Paint dividerPaint,
                                        int startXPointPadding, int startY, int width, int height) {
        dividerPaint.reset();
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(horizontalSpacing);
        dividerPaint.setColor(dividerColor);
        // Draw rows
        for (int j = 1; j < rows; j++) {

            // With 3 rows, lines fall at rowHeight and 2 * rowHeight. Each line spans the width
            // between the insets.
            canvas.drawLine(startXPointPadding, startY + rowHeight * j, startXPointPadding + width, startY + rowHeight * j, dividerPaint);
        }
    }
}
