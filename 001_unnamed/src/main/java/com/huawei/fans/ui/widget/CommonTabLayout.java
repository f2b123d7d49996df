package com.huawei.fans.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.fanscommon.FansCommon;

/**
 * The bottom tab row of the plugin host: one tab per page of the bound pager, titled with the
 * adapter's page title; a click shows that page, and a tab can carry a red dot.
 */
public class CommonTabLayout extends LinearLayout {

    private ViewPager mViewPager;
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean[] mDots = new boolean[0];

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mDotPaint.setColor(Color.RED);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
            }
        });
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter; the dots of tabs that remain are kept. */
    public void notifyDataSetChanged() {
        removeAllViews();
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        boolean[] dots = new boolean[count];
        System.arraycopy(mDots, 0, dots, 0, Math.min(count, mDots.length));
        mDots = dots;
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
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateSelection(mViewPager == null ? 0 : mViewPager.getCurrentItem());
    }

    public void showDot(int position) {
        setDot(position, true);
    }

    public void hideDot(int position) {
        setDot(position, false);
    }

    private void setDot(int position, boolean shown) {
        if (position >= 0 && position < mDots.length) {
            mDots[position] = shown;
            invalidate();
        }
    }

    private void updateSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float radius = FansCommon.dip2px(getContext(), 3);
        for (int i = 0; i < getChildCount() && i < mDots.length; i++) {
            if (mDots[i]) {
                View tab = getChildAt(i);
                canvas.drawCircle(tab.getRight() - radius * 3, tab.getTop() + radius * 3, radius, mDotPaint);
            }
        }
    }
}
