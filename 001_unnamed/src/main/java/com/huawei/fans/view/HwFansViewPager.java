/*
 * A ViewPager whose swiping can be switched off. While isScan is false it neither intercepts nor
 * handles touches, so they go to other views. It starts with swiping disabled, since isScan
 * defaults to false.
 */
package com.huawei.fans.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HwFansViewPager extends SafeViewPager {

    public boolean isScan = false;

    public HwFansViewPager(Context context) {
        super(context);
    }


    public HwFansViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param isCan true 允许滑动  false 禁止滚动
     */
    public void setScanScroll(boolean isCan) {
        isScan = isCan;

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScan) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScan) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }
}
