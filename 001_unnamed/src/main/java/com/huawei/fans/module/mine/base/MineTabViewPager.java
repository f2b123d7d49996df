/*
 * ViewPager whose swiping can be switched off: while scanScrollEnabled is false, both touch
 * interception and touch handling return false, so drags never change the page, though
 * setCurrentItem still does.
 */
package com.huawei.fans.module.mine.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MineTabViewPager extends ViewPager {

    /**
     * 滑动控制
     */
    public boolean scanScrollEnabled = true;

    public MineTabViewPager(Context context) {
        super(context);
    }

    public MineTabViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 滑动事件，用来判断是否滑动
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // Returning false leaves the touch to child views instead of the pager.
        if (scanScrollEnabled) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    /**
     * 触摸事件操作
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        if (scanScrollEnabled) {
            return super.onTouchEvent(event);
        } else {
            // Not consuming the event means the pager does not scroll.
            return false;
        }
    }

    /**
     * 用来控制滑动，true滑动，否则不可滑动
     */
    public void setScanScroll(final boolean enabled) {
        // Read on each touch event by both overrides above.
        this.scanScrollEnabled = enabled;
    }
}
