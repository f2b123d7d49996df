/*
 * Pager adapter on top of FragmentStatePagerAdapter that serves one page per SubTab, taking each
 * page's title from the same list. getItem returns the Fragment already stored in the SubTab
 * rather than building a new one. setFragment therefore decides which instance a page shows the
 * next time the adapter asks for it.
 */
package com.huawei.fans.myusercenter.tabs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides fragments for each tab.
 */
public class SubTabPagerAdapter extends FragmentStatePagerAdapter {
    private final Context mContext;
    private List<SubTab> subTabs = new ArrayList<SubTab>();

    public SubTabPagerAdapter(FragmentManager fm, Context context, List<SubTab> subTabs) {
        super(fm);
        // The caller's list itself is kept, so later changes to it change getCount and the
        // positions, and a null list fails in getCount.
        this.subTabs = subTabs;
        mContext = context;
    }

    @Override
    public int getCount() {
        return subTabs.size();
    }

    public Fragment getItem(int position) {
        return subTabs.get(position).fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return subTabs.get(position).title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){
        return super.instantiateItem(container, position);
    }

    public static final class SubTab {
        private Fragment fragment;
        private final Bundle args;
        private String title;

        public SubTab(Fragment ifragment, Bundle iargs, String title) {
            fragment = ifragment;
            args = iargs;
            this.title = title;
        }

        public void setFragment(Fragment fm){
            fragment = fm;
        }
    }
}
