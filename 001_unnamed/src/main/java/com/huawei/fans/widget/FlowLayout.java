package com.huawei.fans.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.RowRelayout;

/**
 * Lays its children out in rows, left to right, starting a new row when the next child does not
 * fit. It can be folded to its first rows with a fold (expand) view at the end.
 */
public class FlowLayout extends ViewGroup {
    /** How many children each row holds, from the last measure. */
    public final List<Integer> rowViewCounts = new ArrayList<>();

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void refreshLayout(FlowLayout layout) {
        layout.requestLayout();
    }

    /** The number of rows. */
    public int getLinesize() {
        return rowViewCounts.size();
    }

    /**
     * After the next layout, when there are more than rowCount rows, keeps only the first rowCount
     * rows and adds the fold view after them.
     */
    public void setFoldView(final int rowCount, final View foldView) {
        post(new Runnable() {
            @Override
            public void run() {
                if (getLinesize() > rowCount) {
                    new RowRelayout(FlowLayout.this, rowCount).run();
                    addView(foldView);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        rowViewCounts.clear();
        int rowWidth = 0;
        int rowHeight = 0;
        int rowCount = 0;
        int widest = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (rowCount > 0 && bounded && rowWidth + w > maxWidth) {
                rowViewCounts.add(rowCount);
                widest = Math.max(widest, rowWidth);
                height += rowHeight;
                rowWidth = 0;
                rowHeight = 0;
                rowCount = 0;
            }
            rowWidth += w;
            rowHeight = Math.max(rowHeight, h);
            rowCount++;
        }
        if (rowCount > 0) {
            rowViewCounts.add(rowCount);
            widest = Math.max(widest, rowWidth);
            height += rowHeight;
        }
        setMeasuredDimension(
                resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int index = 0;
        int top = getPaddingTop();
        for (int row = 0; row < rowViewCounts.size(); row++) {
            int left = getPaddingLeft();
            int rowHeight = 0;
            for (int placed = 0; placed < rowViewCounts.get(row) && index < getChildCount(); index++) {
                View child = getChildAt(index);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                        childTop + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                placed++;
            }
            top += rowHeight;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
