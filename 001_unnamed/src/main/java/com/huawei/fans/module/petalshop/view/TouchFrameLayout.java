/*
 * Adds a switch to FrameLayout: after setIntercept(true), every touch event is claimed before the
 * children see it, and while the switch is off FrameLayout's normal interception applies.
 */
package com.huawei.fans.module.petalshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TouchFrameLayout extends FrameLayout{
    public boolean intercepting;
    public TouchFrameLayout(@NonNull Context context) {
        super(context);
    }

    public TouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isIntercepting() {
        return intercepting;
    }

    public void setIntercept(boolean intercept) {
        this.intercepting = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes the rest of the gesture to this layout's onTouchEvent and sends a
        // cancel to the child that held it.
        if(this.intercepting){
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
