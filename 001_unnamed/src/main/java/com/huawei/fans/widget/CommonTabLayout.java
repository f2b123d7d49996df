package com.huawei.fans.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The tab row above a pager: one tab per page, titled with the adapter's page title; a tap shows
 * that page and the selected tab follows the pager.
 */
public class CommonTabLayout extends LinearLayout {
    private ViewPager mViewPager;
    private float mTabWidthDp;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
            }
        });
        removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            addView(tab, tabParams());
        }
        updateSelection(mViewPager.getCurrentItem());
    }

    /** Width of each tab in dp; 0 shares the row equally. */
    public void setTabWidth(float widthDp) {
        mTabWidthDp = widthDp;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(tabParams());
        }
    }

    public void setCurrentTab(int position) {
        updateSelection(position);
    }

    private LayoutParams tabParams() {
        return mTabWidthDp > 0
                ? new LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mTabWidthDp,
                        getResources().getDisplayMetrics()), LayoutParams.MATCH_PARENT)
                : new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
    }

    private void updateSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
