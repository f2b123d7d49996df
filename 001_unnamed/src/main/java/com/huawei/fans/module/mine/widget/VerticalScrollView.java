/*
 * NestedScrollView that intercepts a move only when the vertical change is larger than the
 * horizontal one, leaving mostly sideways gestures to its children.
 */
package com.huawei.fans.module.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public class VerticalScrollView extends NestedScrollView {

    public float lastX = 0;
    public float lastY = 0;

    public VerticalScrollView(@NonNull Context context) {
        super(context);
    }

    public VerticalScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        boolean intercepted = false;
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The result of super is ignored, so a down is never intercepted, but
                // NestedScrollView still sees it.
                super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - lastX;
                float deltaY = y - lastY;
                // 纵向移动大于横向移动时拦截
                if (Math.abs(deltaX) < Math.abs(deltaY)) {
                    intercepted = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return intercepted;
    }
}
