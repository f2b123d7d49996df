/*
 * A ViewPager for use inside another scrolling container. It records where each touch starts and
 * claims the gesture on touch-down. On each move it keeps the gesture only while horizontal travel
 * exceeds vertical travel, and otherwise releases it to the parent.
 */
package com.huawei.fans.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ChildViewPager extends ViewPager {
    //start coordinate of horizontal direction
    public int downX;
    //start coordinate of vertical direction
    public int downY;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                // Claiming on down stops the parent from intercepting before the direction is
                // known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                int absX = Math.abs(moveX - downX);
                int absY = Math.abs(moveY - downY);
                // A tie, including no movement at all, releases the gesture to the parent.
                if (absX > absY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
