/*
 * ScrollView that takes the touch stream from its children once a finger has moved vertically
 * farther than the system touch slop since it went down, so children keep taps and small jitters
 * but lose real drags.
 */
package com.huawei.fans.module.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class RecyclerScrollView extends ScrollView {
    public int touchSlop;  // 距离是否可以被看做是滑动,避免在轻微触摸时进行滑动操作
    public int downY;   // 触摸按下时的位置

    public RecyclerScrollView(Context context) {
        super(context);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSlop(context);
    }

    // 设置上下滚动的阈值
    private void setSlop(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    // 在这里来判断scrollview是否可以滑动
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y keeps the offset correct even though the view's content moves while
                // it scrolls.
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = (int) ev.getRawY() - downY;
                // 若手指移动的值大于阈值,即判断为可以滑动
                if (Math.abs(deltaY) > touchSlop) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
