/*
 * Arranges children in rows, left to right, starting a new row when the next child's width plus
 * margins and horizontal padding would pass the available width. measureRows measures each child
 * with its margins and adds up the row heights, then reports the widest row plus padding as the
 * width and the summed heights plus padding as the height. layoutChildren runs the same wrap test
 * against the measured width and places each child inside its margins. Children's params are cast
 * to LinearLayout.LayoutParams, so every child needs margin params of that type.
 */
package com.huawei.fans.forum.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BookShelfLayout extends LinearLayout {

    public BookShelfLayout(Context context) {
        super(context);
    }

    public BookShelfLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookShelfLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren(changed, l, t, r, b);
    }

    void layoutChildren(boolean changed, int left, int top, int right, int bottom) {
        int currentWidth = 0; //当前宽度
        int currentHeight = 0;

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int count = getChildCount();

        // Wrapping here is tested against the measured width, not the width spec that measureRows
        // used.
        final int width = this.getMeasuredWidth();

        // 子视图坐标相对于本视图
        int l = paddingLeft;
        int t = paddingTop;

        for (int i= 0; i < count;i++) {
            View child = getChildAt(i);
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            } else {
                // Looks ahead from child i along the current row and keeps the tallest height, so
                // currentHeight holds the full row height before a later wrap adds it to t.
                int lineCurrWidth = currentWidth;
                int lineCurrHeight= currentHeight;
                //预测处理宽高
                for (int j = i ; j < count ;j++) {
                    View dChild = getChildAt(j);
                    LayoutParams lp = (LayoutParams) dChild.getLayoutParams();
                    int cw = dChild.getMeasuredWidth();
                    int ch = dChild.getMeasuredHeight();

                    int childWidth = cw + lp.leftMargin + lp.rightMargin;
                    int childHeight = ch + lp.topMargin + lp.bottomMargin;

                    // The lineCurrWidth > 0 guard makes every row take its first child, even when
                    // that child alone is wider than the space; the same guard appears in the real
                    // pass and in measureRows.
                    if (lineCurrWidth > 0 && lineCurrWidth + childWidth +paddingLeft+paddingRight > width) {
                        break;
                    }
                    lineCurrWidth += childWidth;
                    lineCurrHeight = Math.max(lineCurrHeight,childHeight);
                }
                currentHeight = lineCurrHeight;
                //实际处理宽高
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int cw = child.getMeasuredWidth();
                int ch = child.getMeasuredHeight();

                int childWidth = cw + lp.leftMargin + lp.rightMargin;
                int childHeight = ch + lp.topMargin + lp.bottomMargin;
                // Example: with width 300, padding 10 on each side and a row already 200 wide, a
                // child 100 wide gives 200+100+20 = 320 > 300, so it wraps: t drops by the row
                // height and l returns to paddingLeft.
                if (currentWidth > 0 && currentWidth + childWidth +paddingLeft+paddingRight > width) {
                    currentWidth = 0;
                    t += currentHeight;
                    // The new row's height starts from its first child; the lookahead on the next
                    // visible child raises it to the row's tallest child.
                    currentHeight = childHeight;
                    l = paddingLeft;
                }
                currentWidth += childWidth;

                int rl = l + childWidth;
                int rt = t + childHeight;
                // The child's slot runs from l to l+childWidth, shrunk by the margins, in
                // coordinates relative to this view, so the first child sits at the padding plus
                // its margin.
                child.layout(lp.leftMargin+l,lp.topMargin+t,rl-lp.rightMargin,rt-lp.bottomMargin);
                l = rl;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureRows(widthMeasureSpec, heightMeasureSpec);
    }

    void measureRows(int widthMeasureSpec, int heightMeasureSpec) {
        // Holds the total height of finished rows, which also serves as heightUsed when each child
        // is measured.
        int mTotalLength = 0;
        int currentWidth = 0; //当前宽度
        int currentHeight = 0; //当前高度
        int maxRowWidth = 0;

        int childState = 0;
        boolean allFillParent = true;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int count = getChildCount();

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);


        int width = 0;
        // When the width is UNSPECIFIED with size 0, the screen width is used instead; with 0,
        // every child after a row's first would wrap onto its own row.
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                width = MeasureSpec.getSize(widthMeasureSpec);
                break;
            case MeasureSpec.UNSPECIFIED:
                width = MeasureSpec.getSize(widthMeasureSpec);
                if (width <= 0) {
                    width = this.getResources().getDisplayMetrics().widthPixels;
                }
                break;
            default:
                break;
        }

        for (int i= 0; i < count;i++) {
            final View child = getChildAt(i);
            if (child == null) {
                // getEmptySlotLength always returns 0, so a null child adds no height.
                mTotalLength += getEmptySlotLength(i);
            } else if (child.getVisibility() == View.GONE) {
                // getSkippedChildCount always returns 0, so GONE children are skipped one at a
                // time and add neither width nor height.
                i += getSkippedChildCount(child, i);
            } else {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // widthUsed is 0 because a child may take a whole row; heightUsed is the height of
                // the finished rows, so later children are offered less height.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, mTotalLength);
                int cw = child.getMeasuredWidth();
                int ch = child.getMeasuredHeight();

                int childWidth = cw + lp.leftMargin + lp.rightMargin;
                int childHeight = ch + lp.topMargin + lp.bottomMargin;

                if (currentWidth > 0 && currentWidth + childWidth +
                        paddingLeft+paddingRight > width) {
                    mTotalLength += currentHeight;
                    currentWidth = 0;
                    currentHeight = 0;
                }
                currentWidth += childWidth;
                currentHeight = Math.max(currentHeight,childHeight);
                maxRowWidth = Math.max(maxRowWidth, currentWidth);

                // Merges the children's measured states so that a too-small flag from any child
                // reaches the width resolved below.
                childState = combineMeasuredStates(childState, child.getMeasuredState());

            }
        }
        // The last row is never closed inside the loop, because a row is only closed when a
        // following child wraps, so its height is added here.
        mTotalLength += currentHeight;
        mTotalLength += paddingTop + paddingBottom;
        int heightSize = mTotalLength;
        heightSize = Math.max(heightSize, getSuggestedMinimumHeight());
        // resolveSizeAndState applies the spec: EXACTLY uses the spec size, and AT_MOST caps at
        // the spec size and sets the too-small state when the content exceeds it.
        int heightSizeAndState = resolveSizeAndState(heightSize, heightMeasureSpec, 0);

        int maxWidth = paddingLeft+paddingRight +maxRowWidth;
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());
        setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasureSpec, childState), heightSizeAndState);
    }

    private int getSkippedChildCount(final View child, final int i) {
        return 0;
    }

    private int getEmptySlotLength(final int i) {
        return 0;
    }

}
