package com.huawei.fans.module.photograph.adapter.hwtab;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.huawei.support.widget.HwSubTabWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager under a sub-tab bar: each added tab brings its fragment (with its arguments), and the bar
 * and the pager follow each other.
 */
public class SubTabFragmentPagerAdapter extends FragmentPagerAdapter
        implements ViewPager.OnPageChangeListener, HwSubTabWidget.SubTabListener {
    private final ViewPager mViewPager;
    private final HwSubTabWidget mSubTabWidget;
    private final List<Fragment> mFragments = new ArrayList<>();

    public SubTabFragmentPagerAdapter(FragmentManager fm, ViewPager viewPager, HwSubTabWidget subTabWidget) {
        super(fm);
        mViewPager = viewPager;
        mSubTabWidget = subTabWidget;
        mViewPager.setAdapter(this);
        mViewPager.addOnPageChangeListener(this);
    }

    public void addSubTab(HwSubTabWidget.SubTab subTab, Fragment fragment, Bundle args, boolean setSelected) {
        if (args != null) {
            fragment.setArguments(args);
        }
        subTab.setSubTabListener(this);
        mFragments.add(fragment);
        mSubTabWidget.addSubTab(subTab, setSelected);
        notifyDataSetChanged();
        if (setSelected) {
            mViewPager.setCurrentItem(subTab.getPosition());
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mSubTabWidget.setSubTabScrollingOffsets(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        mSubTabWidget.setSubTabSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onSubTabSelected(HwSubTabWidget.SubTab subTab, FragmentTransaction ft) {
        mViewPager.setCurrentItem(subTab.getPosition());
    }

    @Override
    public void onSubTabUnselected(HwSubTabWidget.SubTab subTab, FragmentTransaction ft) {
    }

    @Override
    public void onSubTabReselected(HwSubTabWidget.SubTab subTab, FragmentTransaction ft) {
    }
}
