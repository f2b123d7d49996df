/*
 * Tracks the horizontal distance of a drag while deciding on touch interception; every path
 * returns ViewPager's own interception result.
 */
package com.huawei.fans.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
	private int downX;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Kept from ACTION_DOWN so each later ACTION_MOVE can measure its horizontal distance
			// from the start of the gesture.
			downX = (int) ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			int moveX = (int) ev.getX();
			int value = Math.abs(moveX - downX);
			if (value > 30 && getCurrentItem() == 1) {
				return super.onInterceptTouchEvent(ev);
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
