package com.huawei.fans.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right, wrapping to a new line when a line is full (the plate
 * selectors and followed plates). With a fold view set (setFoldView) at most that many lines
 * show and the fold view closes the last of them when children are left over; a tail view
 * (addFoldView) always follows the last child.
 */
public class FlowLayout extends ViewGroup {
    private int maxLines;
    private View foldView;
    private View tailView;
    private int lineSize;
    private final List<int[]> frames = new ArrayList<>();

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void refreshLayout(FlowLayout layout) {
        layout.requestLayout();
    }

    /** Shows at most {@code lines} lines, with {@code view} after the last child shown when some don't fit. */
    public void setFoldView(int lines, View view) {
        if (foldView != null) {
            removeView(foldView);
        }
        maxLines = lines;
        foldView = view;
        if (view != null) {
            addView(view);
        }
    }

    /** Puts {@code view} after all the children. */
    public void addFoldView(View view) {
        if (tailView != null) {
            removeView(tailView);
        }
        tailView = view;
        if (view != null) {
            addView(view);
        }
    }

    /** The number of lines of the last layout. */
    public int getLinesize() {
        return lineSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        frames.clear();
        for (int i = 0; i < count; i++) {
            frames.add(null);
        }
        List<Integer> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child != foldView && child != tailView && child.getVisibility() != GONE) {
                items.add(i);
            }
        }
        if (tailView != null && tailView.getVisibility() != GONE) {
            items.add(indexOfChild(tailView));
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
        List<Integer> lineOf = placeLines(items, maxWidth);
        int lines = lineOf.isEmpty() ? 0 : lineOf.get(lineOf.size() - 1) + 1;
        List<Integer> shown = items;
        if (maxLines > 0 && lines > maxLines && foldView != null) {
            // Keep the children of the first maxLines lines, then drop from the end until the
            // fold view fits on the last of them.
            shown = new ArrayList<>();
            for (int i = 0; i < items.size() && lineOf.get(i) < maxLines; i++) {
                shown.add(items.get(i));
            }
            shown.add(indexOfChild(foldView));
            lineOf = placeLines(shown, maxWidth);
            while (shown.size() > 1 && lineOf.get(lineOf.size() - 1) >= maxLines) {
                shown.remove(shown.size() - 2);
                lineOf = placeLines(shown, maxWidth);
            }
        }
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int width = 0;
        int line = 0;
        for (int i = 0; i < shown.size(); i++) {
            View child = getChildAt(shown.get(i));
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineOf.get(i) != line) {
                line = lineOf.get(i);
                y += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = getPaddingTop() + y + lp.topMargin;
            frames.set(shown.get(i), new int[]{left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight()});
            x += w;
            width = Math.max(width, x);
            lineHeight = Math.max(lineHeight, h);
        }
        lineSize = shown.isEmpty() ? 0 : line + 1;
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        width += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private List<Integer> placeLines(List<Integer> items, int maxWidth) {
        List<Integer> lineOf = new ArrayList<>();
        int x = 0;
        int line = 0;
        for (int index : items) {
            View child = getChildAt(index);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            if (x > 0 && x + w > maxWidth) {
                line++;
                x = 0;
            }
            lineOf.add(line);
            x += w;
        }
        return lineOf;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int[] frame = i < frames.size() ? frames.get(i) : null;
            if (frame == null) {
                child.layout(0, 0, 0, 0);
            } else {
                child.layout(frame[0], frame[1], frame[2], frame[3]);
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
