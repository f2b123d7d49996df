/*
 * A ListView that measures to the full height of its items and ignores drag movement, so touch
 * drags do not scroll it. Only ACTION_MOVE is withheld, in both onInterceptTouchEvent and
 * onTouchEvent; down, up and cancel still reach ListView, so item taps keep working.
 */
package com.huawei.fans.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class NoScrollListview extends ListView {

    public NoScrollListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListview(Context context) {
        super(context);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {         
        // The bound fits the 30 size bits of a MeasureSpec, and AT_MOST lets ListView measure
        // every item instead of stopping at the parent's height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);         
    }	
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isInterceptTouchEvent = false;
        // Moves are never intercepted, so a child that received the down event keeps getting them.
        switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE: 
            isInterceptTouchEvent = false; 
            break;
        default:
            isInterceptTouchEvent = super.onInterceptTouchEvent(ev);
            break;            
        }
        return isInterceptTouchEvent;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean isInterceptTouchEvent = false;
        // Moves are reported unhandled without reaching ListView, which would otherwise scroll on
        // them.
        switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE: 
            isInterceptTouchEvent = false; 
            break;
        default:
            isInterceptTouchEvent = super.onTouchEvent(ev);
            break;            
        }
        return isInterceptTouchEvent;
    }
}
