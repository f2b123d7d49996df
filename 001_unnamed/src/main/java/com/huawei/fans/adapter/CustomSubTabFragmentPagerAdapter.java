/*
 * Supplies a pager with pages from a caller-supplied list of SubTab entries, each holding a
 * ready-made fragment and a title. getCount, getItem and getPageTitle all index the stored list by
 * position, so the list must be non-null and must cover every position the pager asks for.
 */
package com.huawei.fans.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import androidx.fragment.app.FragmentManager;

public class CustomSubTabFragmentPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The two constructors fill different fields. The Bundle form leaves fid at 0, and the fid
     * form leaves args null.
     */
    public static final class SubTab {
        public Fragment fragment = null;
        public Bundle args = null;
        public String title = null;
        public int fid;

        public SubTab(Fragment fragment, Bundle args, String title) {
            this.fragment = fragment;
            this.args = args;
            this.title = title;
        }

        public SubTab(final Fragment fragment, final int fid, final String title) {
            this.fragment = fragment;
            this.fid = fid;
            this.title = title;
        }

        public static Fragment getFragment(final SubTab entity) {
            return entity.fragment;
        }

        public static String getTitle(final SubTab entity) {
            return entity.title;
        }

        /**
         * Replaces the held fragment, so a later getItem for this tab returns the new one.
         */
        public void setFragmentItem(Fragment fragmentItem) {
            fragment = fragmentItem;
        }
    }

    /**
     * Holds the caller's list reference as passed, so later changes to that list change what
     * getCount and getItem report.
     */
    public List<SubTab> mSubTabs = null;
    public final Context mContext;

    public CustomSubTabFragmentPagerAdapter(FragmentManager fm, Context context,
            List<SubTab> tabs) {
        super(fm);
        mSubTabs = tabs;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mSubTabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored fragment instead of building a new one; FragmentStatePagerAdapter
        // calls this only when it has no saved instance for the page.
        return SubTab.getFragment(mSubTabs.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return SubTab.getTitle(mSubTabs.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object retFragment = super.instantiateItem(container, position);
        return retFragment;
    }
}
