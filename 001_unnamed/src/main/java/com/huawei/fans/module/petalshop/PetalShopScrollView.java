/*
 * Scrolls like a NestedScrollView. On every touch event it dispatches, it first copies its own x
 * and y position into viewX and viewY, then passes the event on unchanged.
 */
package com.huawei.fans.module.petalshop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class PetalShopScrollView extends NestedScrollView {



    public PetalShopScrollView(@NonNull Context context) {
        super(context);
    }

    public PetalShopScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PetalShopScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hold the position from the latest dispatched touch event and stay 0 until the first touch.
     */
    public float viewX, viewY;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        viewX = this.getX();
        viewY = this.getY();


        ev.getAction();


        return super.dispatchTouchEvent(ev);
    }


}
