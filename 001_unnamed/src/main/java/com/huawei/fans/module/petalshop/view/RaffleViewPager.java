/*
 * Sizes a ViewPager to the natural height of its current page, with a floor of the screen height
 * minus 300 dp. Pages register their views through setObjectForPosition. updateHeight records the
 * current page and sets new layout params, which requests a layout. onMeasure then measures that
 * page with an unbounded height and passes the larger of that height and the floor as an exact
 * height. setScanScroll(false) stops the pager from reacting to swipes.
 */
package com.huawei.fans.module.petalshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.HwFansApplication;

import java.util.HashMap;
import java.util.LinkedHashMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ScreenUtils;

public class RaffleViewPager extends ViewPager {
    /**
     * Last measured height of the current page; it is kept when that page is not registered.
     */
    public int height = 0;
    public int current;

    /**
     * When false, both touch methods return false, so the pager neither takes nor handles swipes.
     */
    public boolean scanScroll = true;
    public HashMap<Integer,View> viewsByPosition =new LinkedHashMap<>();
    public static final String POSITION_KEY = "position";

    public RaffleViewPager(@NonNull Context context) {
        super(context);
    }
    public RaffleViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 根据当前页更新高度，至少为屏幕高度减去300dp
     * @param position position
     */
    public void updateHeight(int position) {
        current = position;
        DisplayMetrics displayMetrics = HwFansApplication.getContext().getResources().getDisplayMetrics();
        int ScreenWidth = displayMetrics.widthPixels;
        int ScreenHeight = displayMetrics.heightPixels;

        int bottomBtnHeight = ScreenUtils.dpToPx(HwFansApplication.getContext(),300);
        // Compares the count of registered views with position, not the key itself; with pages
        // stored under keys 0 to n-1, this means the page is present.
        if(viewsByPosition.size()>position){
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params == null) {
                // height still holds the previous measurement here; onMeasure replaces it during
                // the layout that setLayoutParams requests.
                if (height<ScreenHeight-bottomBtnHeight) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenHeight-bottomBtnHeight);
                }else {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                }

            } else {
                // A screen height of 2340 px at density 3 gives a 900 px deduction and a 1440 px
                // floor, so a 1200 px page is set to 1440 and a 2000 px page to 2000.
                if (height>=ScreenHeight-bottomBtnHeight) {
                    params.height = height ;
                }else {
                    params.height = ScreenHeight-bottomBtnHeight ;
                }
            }
            setLayoutParams(params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (scanScroll&&super.onInterceptTouchEvent(event)){
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scanScroll&&super.onTouchEvent(event)){
            return true;
        }
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics displayMetrics = HwFansApplication.getContext().getResources().getDisplayMetrics();
        int ScreenWidth = displayMetrics.widthPixels;
        int ScreenHeight = displayMetrics.heightPixels;

        int bottomBtnHeight = ScreenUtils.dpToPx(HwFansApplication.getContext(),300);
        if(viewsByPosition.size()>current && viewsByPosition.get(current) != null){
            View view = viewsByPosition.get(current);
            // An UNSPECIFIED height spec lets the page report its full content height rather than
            // a height bounded by the pager.
            view.measure(
                    widthMeasureSpec,
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );
            height = view.getMeasuredHeight();//计算新 height

        }

        if (height>=ScreenHeight-bottomBtnHeight) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY));
        }else {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(ScreenHeight-bottomBtnHeight,MeasureSpec.EXACTLY));
        }
    }


    public void setScanScroll(boolean canScan){
        scanScroll = canScan;
    }

    public void setObjectForPosition(View progressStoreItem, int position) {
        viewsByPosition.put(position,progressStoreItem);
    }
}
