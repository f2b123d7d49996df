/*
 * Supplies ViewPager pages and their titles from a list of TabItems, without any action bar. The
 * activity arrives in the constructor, so the fragment list built there already depends on it:
 * placeholders until setPluginLoaded(true), then plugin fragments from AppPluginManager when the
 * activity is a MainActivity. getItem returns those prebuilt fragments except in sub-tab mode,
 * where it makes a fresh placeholder for each page.
 */
package com.huawei.fans.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.activity.MainActivity;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.logic.AppPluginManager;
import com.huawei.fans.ui.fragment.EmptyFragment;
import com.huawei.tep.framework.plugin.PluginFragment;
import com.huawei.tep.framework.plugin.model.TabItem;

import java.util.ArrayList;
import java.util.List;

public class TabGeneralPagerAdapter extends FragmentStatePagerAdapter {
    static final String TAG = "TabPagerAdapter";

    private ArrayList<TabItem> mTabList = null;

    boolean mIsSubTab = true;

    boolean mIsPluginsLoaded = false;

    private List<Fragment> mFragmentList = null;

    private Activity sActivity;

    public TabGeneralPagerAdapter(FragmentManager fm,
                                  ArrayList<TabItem> tabList, boolean isSubTab, Activity activity) {
        super(fm);
        sActivity = activity;
        mIsSubTab = isSubTab;
        mTabList = tabList;
        // Runs after sActivity is assigned so that generateFragment can check the activity type.
        mFragmentList = getTabFragments(mTabList);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FansLog.v("instantiateItem");
        // The tag string is built for logging only; the page itself comes from the superclass.
        String tagName = "android:switcher:" + container.getId() + ":" + position;
        FansLog.v("Fragment TAG:" + tagName);

        return (Fragment) super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        FansLog.v("getItem fragment position " + position);
        TabItem tabItem = mTabList.get(position);
        Fragment frag = null;
        // Outside sub-tab mode the prebuilt fragment is returned as is, and it may be null.
        if (!mIsSubTab) {
            frag = mFragmentList.get(position);
        } else {
            frag = EmptyFragment
                    .newInstance("SubModuleFragment"
                            + tabItem.getTitle());
        }
        FansLog.v("getItem fragment is "
                + (frag == null ? "" : "not ") + "null:");
        return frag;
    }

    /**
     * The title comes from the string resource named by the item's id name. position is reduced
     * modulo the tab count, so with 4 tabs position 5 maps to item 1. Without an activity the
     * item's own title is used.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        if (sActivity != null) {
            int id = sActivity.getResources().getIdentifier(
                    mTabList.get(position % mTabList.size()).getIdName(),
                    "string", sActivity.getPackageName());

            title = sActivity.getString(id);
        } else {
            FansLog.v("sActivity is null");
            title = mTabList.get(position % mTabList.size()).getTitle();
        }
        return title;
    }

    @Override
    public int getCount() {
        return mTabList.size();
    }

    /**
     * POSITION_NONE makes the ViewPager recreate every page on notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Returns the page fragment already held at position, or lets the superclass create it.
     */
    public Fragment getFragment(ViewGroup container, int position) {
        Fragment fragment = (Fragment) instantiateItem(container, position);
        return fragment;
    }

    /**
     * Replaces the TabItem at position in place when the index is in range; an out-of-range
     * position is only logged, and the fragment list is left as it was.
     */
    public void changeTabItem(TabItem tabItem, int position,
                              ViewGroup container) {
        FansLog.v("changeTitle position " + position);

        if (mTabList != null) {
            if (mTabList.size() > position) {
                mTabList.set(position, tabItem);
            } else {
                FansLog.v("destroyItem Fragment is null" + position);
            }
        }
    }

    /**
     * The first case-insensitive match wins, and null is returned when nothing matches.
     */
    public Fragment getFragmentById(ViewGroup container, String fragmentId) {
        Fragment frag = null;
        int len = mTabList.size();
        for (int i = 0; i < len; i++) {
            TabItem ti = mTabList.get(i);
            if (ti.getFragmentId().equalsIgnoreCase(fragmentId)) {
                FansLog.v(" the postion is  :" + i);
                frag = (Fragment) instantiateItem(container, i);
                break;
            }
        }
        return frag;
    }

    /**
     * Returns null when no activity is set, or when plugins are loaded and the activity is not a
     * MainActivity. Otherwise it returns a placeholder before plugins load and a plugin fragment
     * after.
     */
    public Fragment generateFragment(String fragmentId) {
        FansLog.v(" generateFragment " + fragmentId);
        Fragment frag = null;

        if (sActivity == null) {
            FansLog.e(" sActivity is null ");
        } else {
            FansLog.v(" mIsPluginsLoaded " + mIsPluginsLoaded);
            if (!mIsPluginsLoaded) {
                frag = EmptyFragment.newInstance(fragmentId);
                if (!(sActivity instanceof MainActivity)) {
                    ((EmptyFragment) frag).setProgressBarVisible(false);
                }
                FansLog.v("get EmptyFragment title :" + fragmentId);
            } else {

                if (sActivity instanceof MainActivity) {
                    HwFansApplication application = ((MainActivity) sActivity)
                            .getFansApplication();
                    AppPluginManager mPluginManager = new AppPluginManager(
                            application);
                    frag = mPluginManager.loadFragmentFromPlugin(fragmentId);
                    FansLog.v("get Fragment id " + fragmentId);
                }
            }
        }
        return frag;

    }

    public void setActivity(MainActivity activity) {

        sActivity = activity;
    }

    public boolean getPluginsLoaded() {
        return mIsPluginsLoaded;
    }

    /**
     * Rebuilds every fragment under the new flag, so placeholders give way to plugin fragments
     * once it is true.
     */
    public void setPluginLoaded(boolean pluginsLoaded) {
        FansLog.v(" setPluginLoaded ");
        mIsPluginsLoaded = pluginsLoaded;

        if (mFragmentList != null) {
            mFragmentList.clear();
        }
        mFragmentList = getTabFragments(mTabList);

    }

    /**
     * Gives the resource name of the tab at index, or an empty string when the list is null or
     * index is 5 or more.
     */
    public String getTabResId(int index) {
        return mTabList != null && index < 5 ? mTabList.get(index).getIdName()
                : "";
    }

    public List<Fragment> getTabFragments(List<TabItem> tabList) {

        FansLog.v(" getTabFragments ");
        List<Fragment> fragmentList = new ArrayList<Fragment>();

        int len = tabList.size();

        for (int i = 0; i < len; i++) {
            Fragment fragment = generateFragment(tabList.get(i)
                    .getFragmentId());
            fragmentList.add(fragment);
        }

        return fragmentList;
    }

    /**
     * Asks each PluginFragment to refresh; null entries and placeholders are skipped.
     */
    public void refreshFragments() {
        FansLog.v(" refreshFragments ");
        if (mFragmentList != null) {

            int len = mFragmentList.size();

            for (int i = 0; i < len; i++) {
                Fragment fragment = mFragmentList.get(i);
                if (fragment != null && fragment instanceof PluginFragment) {
                    ((PluginFragment) fragment).refreshTabFragment();
                }
            }
        }
    }

}
