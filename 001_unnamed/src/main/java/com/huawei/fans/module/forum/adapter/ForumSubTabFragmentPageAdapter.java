/*
 * Supplies one ForumPageFragment per sub-tab plate to a ViewPager through
 * FragmentStatePagerAdapter, with tab titles taken from each plate's name. Each fragment receives
 * its plate and index as arguments. setPrimaryItem tracks the fragment currently shown so that
 * getCurrentFragment can return it.
 */
package com.huawei.fans.module.forum.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.module.forum.fragment.ForumPageFragment;
import com.huawei.fans.module.recommend.base.TabClickRefreshChildFragment;

import java.util.List;

import androidx.fragment.app.FragmentManager;
import androidx.annotation.NonNull;

/**
 * 分类坛子Fragment适配器
 */
public class ForumSubTabFragmentPageAdapter extends FragmentStatePagerAdapter {

    /**
     * A null list gives a page count of 0, but getItem and getPageTitle index it directly.
     */
    public List<PlateItemInfo> mSubTabs = null;
    public final Context mContext;
    public TabClickRefreshChildFragment currentFragment;

    public ForumSubTabFragmentPageAdapter(FragmentManager fm, Context context, List<PlateItemInfo> subTabs) {
        super(fm);
        mSubTabs = subTabs;
        mContext = context;
    }


    /**
     * Arguments are stored under the keys PlateItemInfo and position, which the fragment must read
     * back with the same keys.
     */
    public static BaseFragment createPlateFragment(PlateItemInfo data, int position) {
        ForumPageFragment subTabFragment = new ForumPageFragment();
        if (subTabFragment.isAdded() || subTabFragment.isDetached()) {
            return subTabFragment;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("PlateItemInfo", data);
        bundle.putInt("position", position);
        subTabFragment.setArguments(bundle);
        return subTabFragment;
    }

    public TabClickRefreshChildFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        return mSubTabs != null ? mSubTabs.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Called by the pager whenever a page needs a fragment; each call builds a new one.
        return createPlateFragment(mSubTabs.get(position), position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return (Integer) ((View) object).getTag();
    }

    //返回子tab的名字
    @Override
    public CharSequence getPageTitle(int position) {
        return mSubTabs.get(position).getName();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only a TabClickRefreshChildFragment is recorded; for any other object currentFragment
        // keeps its previous value.
        if (object instanceof TabClickRefreshChildFragment) {
            this.currentFragment = (TabClickRefreshChildFragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

}
