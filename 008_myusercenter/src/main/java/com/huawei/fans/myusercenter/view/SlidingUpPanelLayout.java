package com.huawei.fans.myusercenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two children: the main view at the top, set to the main height, and the panel below it. The
 * panel can be dragged up over the main view (expanded, panel at the top) and down again
 * (collapsed, panel starting at the main height); on release it settles on the nearer state.
 * Further children are laid out like the panel.
 */
public class SlidingUpPanelLayout extends ViewGroup {
    private int mainHeight;
    /** 0 = collapsed, 1 = expanded. */
    private float slideOffset;
    private final int touchSlop;
    private float downY;
    private float downOffset;
    private boolean dragging;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The height of the main view, which is where the collapsed panel starts. */
    public void setMainHeight(int height) {
        mainHeight = Math.max(0, height);
        requestLayout();
    }

    public int getMainHeight() {
        return mainHeight;
    }

    /** Puts the panel back below the main view. */
    public void collapsePane() {
        setSlideOffset(0f);
    }

    /** Slides the panel up over the main view. */
    public void expandPane() {
        setSlideOffset(1f);
    }

    public boolean isExpanded() {
        return slideOffset >= 1f;
    }

    private void setSlideOffset(float offset) {
        slideOffset = Math.max(0f, Math.min(1f, offset));
        requestLayout();
    }

    private int panelTop() {
        return Math.round(mainHeight * (1f - slideOffset));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeight = i == 0 ? Math.min(mainHeight, height) : height;
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = panelTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int y = i == 0 ? 0 : top;
            child.layout(0, y, child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downOffset = slideOffset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a vertical move that starts on the panel drags it.
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop && downY >= panelTop() && mainHeight > 0) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mainHeight <= 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downOffset = slideOffset;
                return ev.getY() >= panelTop();
            case MotionEvent.ACTION_MOVE:
                setSlideOffset(downOffset + (downY - ev.getY()) / mainHeight);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                setSlideOffset(slideOffset >= 0.5f ? 1f : 0f);
                return true;
            default:
                return true;
        }
    }
}
