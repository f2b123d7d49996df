/*
 * Turns a list of tab descriptors into a fixed set of circle page fragments for a view pager.
 * createFragments maps the types dynamic, circle and introduce, ignoring case, to three fragment
 * classes tagged 1, 2 and 3. It drops any other type and rewrites tabItems to the kept tabs, so
 * titles and count line up with the fragment list. getItem hands back these prebuilt instances,
 * and bindParent links each one to the owning tab fragment once the adapter is built.
 */
package com.huawei.fans.fanscircle.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.huawei.fans.fanscircle.fragment.DynamicCircleFragment;
import com.huawei.fans.fanscircle.fragment.FansCircleBaseFragment;
import com.huawei.fans.fanscircle.fragment.FansCircleTabFragment;
import com.huawei.fans.fanscircle.fragment.MyCircleFragment;
import com.huawei.fans.fanscircle.fragment.RecommendCircleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子页面的Adapter
 */
public class CirclePagerAdapter extends FragmentStatePagerAdapter {

    private List<TabItem> tabItems = new ArrayList<TabItem>();
    private List<FansCircleBaseFragment> fragmentList = null;

    /**
     * Builds one fragment per recognised tab right away and keeps only those tabs as the tab
     * source, so getItem can hand out the same instances.
     */
    public CirclePagerAdapter(FragmentManager fm, List<TabItem> items) {
        super(fm);
        tabItems = items;
        // 创建用于显示tab的fragment
        createFragments(tabItems);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance built in createFragments rather than a new one, so a position
        // always maps to the same fragment object.
        FansCircleBaseFragment frag = fragmentList.get(position);
        return frag;
    }

    @Override
    public int getCount() {
        return tabItems != null ? tabItems.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabItems.get(position).title;
    }

    /**
     * 根据tab列表创建对应的fragment
     */
    public void createFragments(List<TabItem> items) {
        // The list is reset before the empty check so getItem never sees an old list. With a null
        // or empty input, tabItems keeps that input and getCount returns 0.
        fragmentList = new ArrayList<FansCircleBaseFragment>();
        if (items == null || items.isEmpty()) {
            // no fragment;
            return;
        }

        int size = items.size();
        List<TabItem> shownTabs = new ArrayList<TabItem>();
        for (int i = 0; i < size; i++) {
            TabItem tab = items.get(i);

            if (tab.type.equalsIgnoreCase("dynamic")) {
                FansCircleBaseFragment frag = DynamicCircleFragment.newInstance("dynamic");
                frag.setType(1);
                fragmentList.add(frag);
            } else if (tab.type.equalsIgnoreCase("circle")) {
                FansCircleBaseFragment frag = MyCircleFragment.newInstance("circle");
                frag.setType(2);
                fragmentList.add(frag);
            } else if (tab.type.equalsIgnoreCase("introduce")) {
                FansCircleBaseFragment frag = RecommendCircleFragment.newInstance("introduce");
                frag.setType(3);
                fragmentList.add(frag);
            } else {
                // Unrecognised types are left out of shownTabs as well, so index i still matches
                // between fragments and titles. For the types dynamic, news and circle, the pager
                // gets two pages: dynamic and circle.
                continue;
            }
            shownTabs.add(tab);
        }
        tabItems = shownTabs;
    }

    public void bindParent(FansCircleTabFragment fragment) {
        if (fragmentList != null) {
            int size = fragmentList.size();
            for (int i = 0; i < size; i++) {
                FansCircleBaseFragment frag = fragmentList.get(i);
                frag.setParentTab(fragment);
            }
        }
    }

    public static final class TabItem {
        public String title;
        public final String type;

        public TabItem(String tp, String title) {
            this.type = tp;
            this.title = title;
        }
    };
}
