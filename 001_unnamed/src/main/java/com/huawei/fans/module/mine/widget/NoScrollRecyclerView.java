/*
 * RecyclerView that takes over a touch gesture from its children once the finger has moved
 * vertically more than the system touch slop from where it went down.
 */
package com.huawei.fans.module.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

public class NoScrollRecyclerView extends RecyclerView {
    public int downY;
    /**
     * Scaled touch slop, set in every constructor.
     */
    public int touchSlop;

    public NoScrollRecyclerView(Context context) {
        super(context);
        setSlop(context);
    }

    public NoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setSlop(context);
    }

    public NoScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSlop(context);
    }

    private void setSlop(Context context) {
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used, so the measured distance does not change as the list
                // itself scrolls.
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                // Example: with a slop of 16 px, a 20 px vertical move intercepts; horizontal
                // travel is not checked.
                if (Math.abs(moveY - downY) > touchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Measurement is left to RecyclerView unchanged.
        super.onMeasure(widthSpec, heightSpec);
    }
}
