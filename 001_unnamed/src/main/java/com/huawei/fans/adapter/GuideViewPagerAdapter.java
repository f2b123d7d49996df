/*
 * Shows a fixed list of prebuilt views as ViewPager pages. Each view is its own page key:
 * instantiateItem adds it and returns it, isViewFromObject matches by identity, and destroyItem
 * removes it by position. The listener, activity and FIRST_PREF are only stored here.
 */
package com.huawei.fans.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Parcelable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import androidx.viewpager.widget.PagerAdapter;

public class GuideViewPagerAdapter extends PagerAdapter {
    public static final String FIRST_PREF = "first_pref";

    public List<View> views;
    public OnGuideListener listener;
    public Activity activity;

    public GuideViewPagerAdapter(List<View> views, Activity activity) {
        this.views = views;
        this.activity = activity;
    }

    public void setListener(OnGuideListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // The container is cast to ViewPager, so any other container type throws
        // ClassCastException.
        ViewPager pViewPager = (ViewPager) container;
        pViewPager.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of throwing.
        if (views != null) {
            return views.size();
        }
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public Object instantiateItem(View container, int position) {
        ViewPager pViewPager = (ViewPager) container;
        // Inserts at child index 0; the returned view is the object later passed to
        // isViewFromObject and destroyItem.
        pViewPager.addView(views.get(position), 0);

        return views.get(position);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public boolean isViewFromObject(View container, Object object) {
        return (container == object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader classLoader) {
    }

    /**
     * No pager state is saved, and restoreState ignores whatever it is handed.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    public interface OnGuideListener {
        void onPageChanged(int position);

        void onGuideFinished();
    }
}
