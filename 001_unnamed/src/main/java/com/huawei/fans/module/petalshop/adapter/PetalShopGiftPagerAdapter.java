/*
 * Feeds a ViewPager from two lists given in the constructor: position i shows the fragment
 * mSubTabs.get(i) under the title mTitle.get(i). The fragment list sets the page count.
 */
package com.huawei.fans.module.petalshop.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import unnamed.Logger5;

public class PetalShopGiftPagerAdapter extends FragmentPagerAdapter {

    // 标题
    public List<String> mTitle;
    public final Context mContext;
    //存放各tab对应的fragment
    public List<Fragment> mSubTabs = null;

    public PetalShopGiftPagerAdapter(FragmentManager fm, Context mContext, List<Fragment> mSubTabs, List<String> title) {
        super(fm);
        this.mTitle = title;
        this.mSubTabs = mSubTabs;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // The count comes from the fragments only, so mTitle needs at least this many entries or
        // getPageTitle throws IndexOutOfBoundsException.
        return mSubTabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        Logger5.e("tabInfoList = " + position);
        return mSubTabs.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Defers entirely to FragmentPagerAdapter, which reuses a fragment already attached for
        // this position before calling getItem.
        return super.instantiateItem(container, position);
    }

}
