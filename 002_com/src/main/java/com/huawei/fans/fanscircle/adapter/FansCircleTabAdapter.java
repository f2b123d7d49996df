/*
 * Feeds a view pager with one fragment per tab, built once in the constructor from the tab list.
 * Tabs whose id is not recognised are dropped from both lists, so the fragment list and the tab
 * list stay the same length. That keeps the count, titles and fragments lined up by position.
 * setParentFragments hands the hosting tab fragment to every built fragment, so it has to run
 * after construction.
 */
package com.huawei.fans.fanscircle.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.huawei.fans.fanscircle.fragment.DynamicCircleFragment;
import com.huawei.fans.fanscircle.fragment.FansCircleBaseFragment;
import com.huawei.fans.fanscircle.fragment.FansCircleTabFragment;
import com.huawei.fans.fanscircle.fragment.MyCircleFragment;
import com.huawei.fans.fanscircle.fragment.RecommendCircleFragment;
import com.huawei.fans.fanscommon.FansLog;

import java.util.ArrayList;
import java.util.List;

public class FansCircleTabAdapter extends FragmentStatePagerAdapter {

    /**
     * Replaced in the constructor by the given list and then by the filtered list.
     */
    private List<TabInfo> mSubTabs = new ArrayList<TabInfo>();
    /**
     * Filled by generateFragments in the same order as the kept tabs.
     */
    private List<FansCircleBaseFragment> mFragmentList = null;

    public FansCircleTabAdapter(FragmentManager fm, Context context, List<TabInfo> list) {
        super(fm);
        mSubTabs = list;
        // Must run before the pager asks for the count, because it can shrink the tab list.
        generateFragments(mSubTabs);
    }

    /**
     * Returns the fragment the view pager shows at the given position.
     */
    @Override
    public Fragment getItem(int position) {
        FansLog.v("getItem fragment position " + position + " size " + mSubTabs.size());
        // The position indexes the fragment list, whose size matches the tab count because
        // unrecognised tabs are dropped.
        FansCircleBaseFragment frag = mFragmentList.get(position);
        FansLog.v("getItem fragment position " + position + " " + frag.getType());
        return frag;
    }

    @Override
    public int getCount() {
        // A null list gives 0. A null or empty input is never replaced by generateFragments, so it
        // stays as given.
        return mSubTabs != null ? mSubTabs.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the filtered list. With tabs dynamic, news, circle, position 1 is the circle tab.
        return mSubTabs.get(position).mTitle;
    }

    public void generateFragments(List<TabInfo> list) {

        // Each call starts a new list, so fragments from an earlier call are no longer returned.
        mFragmentList = new ArrayList<FansCircleBaseFragment>();

        if (list != null && list.size() > 0) {
            int len = list.size();
            FansLog.v(" generateFragment " + len);
            // Collects only the tabs that produced a fragment, keeping both lists aligned.
            // Example: dynamic, news, circle yields fragments of type 1 and 2 and a count of 2.
            List<TabInfo> shownTabs = new ArrayList<TabInfo>();
            for (int i = 0; i < len; i++) {
                TabInfo ti = list.get(i);
                FansLog.v(" generateFragment i " + i + " ti mTitle " + ti.mId);
                // Ids are matched ignoring case. An id other than dynamic, circle or introduce
                // adds no fragment and its tab is dropped, and a null id throws. Each kind gets a
                // fixed type: 1 dynamic, 2 circle, 3 introduce.
                if ( ti.mId.equalsIgnoreCase("dynamic") ) {
                    FansCircleBaseFragment frag = DynamicCircleFragment
                            .newInstance("dynamic");
                    frag.setType(1);
                    mFragmentList.add(frag);
                } else if ( ti.mId.equalsIgnoreCase("circle") ) {
                    FansCircleBaseFragment frag = MyCircleFragment.newInstance("circle");
                    frag.setType(2);
                    mFragmentList.add(frag);
                } else if ( ti.mId.equalsIgnoreCase("introduce") ) {
                    FansCircleBaseFragment frag = RecommendCircleFragment.newInstance("introduce");
                    frag.setType(3);
                    mFragmentList.add(frag);
                } else {
                    continue;
                }
                shownTabs.add(ti);
            }
            // The tab list is replaced only when the input was non-empty.
            mSubTabs = shownTabs;
        }
    }

    /**
     * Gives each built fragment the same parent; fragments built by a later generateFragments call
     * need this call again.
     */
    public void setParentFragments(FansCircleTabFragment parent) {
        if (mFragmentList != null) {
            int len = mFragmentList.size();
            for (int i = 0; i < len; i++) {
                FansCircleBaseFragment frag = mFragmentList.get(i);
                frag.setParentTab(parent);
            }
        }
    }

    public static final class TabInfo {
        // This id is used for mapping.
        public final String mId;
        public String mTitle;

        public TabInfo(String id, String title) {
            mId = id;
            mTitle = title;
        }
    }

}
