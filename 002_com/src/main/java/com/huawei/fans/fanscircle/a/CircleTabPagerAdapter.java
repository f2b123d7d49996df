/*
 * Backs a ViewPager of circle tabs. The constructor builds one fragment for each TabInfo whose
 * tabId it knows, and getItem returns those same prebuilt instances rather than new ones. The tab
 * list and the fragment list stay index-aligned, so getCount, getPageTitle and getItem agree on
 * every position. attachParent must run after the fragments exist so that each one gets its parent
 * tab fragment.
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
import com.huawei.fans.fanscommon.FansLog;

import java.util.ArrayList;
import java.util.List;

public class CircleTabPagerAdapter extends FragmentStatePagerAdapter {
	private List<TabInfo> tabs = new ArrayList<TabInfo>();
	private List<FansCircleBaseFragment> mFragmentList = null;

	public CircleTabPagerAdapter(FragmentManager fm, List<TabInfo> list) {
		super(fm);
		// The caller's list is stored first, and generateFragments then swaps in a filtered copy
		// when the list is non-empty, so the caller's list itself is never changed.
		tabs = list;
		generateFragments(tabs);
	}

	@Override
	public Fragment getItem(int position) {
		FansLog.v("getItem fragment position " + position + " size " + tabs.size());
		FansCircleBaseFragment frag = mFragmentList.get(position);
		FansLog.v("getItem fragment position " + position + " " + frag.getType());
		return frag;
	}

	@Override
	public int getCount() {
		// A null tab list, which stays in place when the constructor gets null, reports zero
		// pages, so getItem and getPageTitle are not called.
		return tabs != null ? tabs.size() : 0;
	}

	// ViewPager调用标题
	@Override
	public CharSequence getPageTitle(int position) {
		return tabs.get(position).tabTitle;
	}

	/**
	 * Every tabId must be non-null. An id other than dynamic, circle or introduce adds no
	 * fragment, and its tab is dropped so fragment positions match tab positions and getCount.
	 */
	public void generateFragments(List<TabInfo> list) {
		// Each call makes a fresh list that replaces the earlier fragments, and the new fragments
		// have no parent until attachParent runs again.
		mFragmentList = new ArrayList<FansCircleBaseFragment>();
		if (list != null && !list.isEmpty()) {
			int len = list.size();
			FansLog.v(" generateFragment " + len);
			List<TabInfo> shownTabs = new ArrayList<TabInfo>();
			for (int i = 0; i < len; i++) {
				TabInfo ti = list.get(i);
				FansLog.v(" generateFragment i " + i + " ti mTitle "
						+ ti.tabId);
				if (ti.tabId.equalsIgnoreCase("dynamic")) {
					FansCircleBaseFragment frag = DynamicCircleFragment
							.newInstance("dynamic");
					frag.setType(1);
					mFragmentList.add(frag);
				} else if (ti.tabId.equalsIgnoreCase("circle")) {
					FansCircleBaseFragment frag = MyCircleFragment
							.newInstance("circle");
					frag.setType(2);
					mFragmentList.add(frag);
				} else if(ti.tabId.equalsIgnoreCase("introduce")) {
					FansCircleBaseFragment frag = RecommendCircleFragment
							.newInstance("introduce");
					frag.setType(3);
					mFragmentList.add(frag);
				} else {
					continue;
				}
				shownTabs.add(ti);
			}
			tabs = shownTabs;
		}
	}

	public void attachParent(FansCircleTabFragment parent) {
		if (null != mFragmentList) {
			int len = mFragmentList.size();
			for (int i = 0; i < len; i++) {
				FansCircleBaseFragment frag = mFragmentList.get(i);
				frag.setParentTab(parent);
			}
		}
	}

	public static final class TabInfo {
		/**
		 * tabId is final and fixes which fragment kind the tab gets, while tabTitle can be changed
		 * later and is read each time the pager asks for a title.
		 */
		public final String tabId;
		public String tabTitle;

		public TabInfo(String id, String title) {
			tabId = id;
			tabTitle = title;
		}
	}
}
