/*
 * RecyclerView that claims touch gestures from its parent unless they turn mostly vertical:
 * ACTION_DOWN disallows parent interception, and a move with more vertical than horizontal travel
 * allows it again.
 */
package com.huawei.fans.module.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public class HorizontalRecyclerView extends RecyclerView {

    public float lastX = 0;
    public float lastY = 0;

    public HorizontalRecyclerView(@NonNull Context context) {
        super(context);
    }

    public HorizontalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Coordinates are truncated to whole pixels before the deltas are taken.
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int action = ev.getAction();
        switch (action) {

            //不允许父view拦截
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float x2 = x - lastX;
                float y2 = y - lastY;
                //允许父view拦截：纵向滑动距离大于横向滑动距离
                if (Math.abs(x2) < Math.abs(y2)) {
                    // Example: a move of dx 3 and dy 10 hands interception back to the parent, and
                    // nothing later in the same gesture takes it back, since only ACTION_DOWN
                    // disallows it.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        // Positions update on every event, so each comparison uses only the travel since the
        // previous event.
        lastX = x;
        lastY = y;
        return super.dispatchTouchEvent(ev);
    }
}
