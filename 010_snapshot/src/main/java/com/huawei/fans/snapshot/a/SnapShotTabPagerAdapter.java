package com.huawei.fans.snapshot.a;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.snapshot.fragment.SnapShotBaseFragment;
import com.huawei.fans.snapshot.fragment.SnapShotFragment;
import com.huawei.fans.snapshot.fragment.SnapShotProjectFragment;
import com.huawei.fans.snapshot.fragment.SnapShotTabFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds every page fragment up front from the tab list. getItem only hands out the prebuilt
 * instances.
 */
public class SnapShotTabPagerAdapter extends FragmentStatePagerAdapter {

	public final static class TabInfo {
		public final String id;
		public String title;

		public TabInfo(String id, String message) {
			this.id = id;
			this.title = message;
		}
	}

	private List<TabInfo> tabs = new ArrayList<TabInfo>();
	private List<SnapShotBaseFragment> mFragmentList = null;

	public SnapShotTabPagerAdapter(FragmentManager fm, Context mContext, List<TabInfo> list) {
		super(fm);
		tabs = list;
		generateFragments(tabs);
	}

	/**
	 * getCount counts tabs, while this method indexes the fragment list. generateFragments keeps
	 * only the tabs of the three handled ids, so the two sizes match.
	 */
	@Override
	public Fragment getItem(int position) {
		FansLog.v("getItem fragment position " + position + " size " + tabs.size());
		SnapShotBaseFragment frag = mFragmentList.get(position);
		FansLog.v("getItem fragment position " + position + " " + frag.getType());
        return frag;
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabs.get(position).title;
	}

	/**
	 * Rebuilds the fragment list for the given tabs. Clearing first keeps repeated calls from
	 * appending duplicates. A null or empty list leaves no fragments. Ids match
	 * case-insensitively. Unknown ids add no fragment and their tabs get no page.
	 */
	public void generateFragments(List<TabInfo> list) {
		if (mFragmentList != null)
			mFragmentList.clear();
		else
			mFragmentList = new ArrayList<SnapShotBaseFragment>();
		tabs = new ArrayList<TabInfo>();
		if (list == null || list.size() <= 0)
			return;
		SnapShotBaseFragment frag;
		int len = list.size();
		FansLog.v(" generateFragment " + len);
		for (int i = 0; i < len; ++i) {
			TabInfo ti = list.get(i);
			FansLog.v(" generateFragment i " + i + " ti mTitle " + ti.id);
			if (ti.id.equalsIgnoreCase("recommend")) {
				frag = SnapShotFragment.newInstance("recommend");
				// Type values: recommend 1, discover 2, project 3.
				frag.setType(1);
				mFragmentList.add(frag);
				tabs.add(ti);
			} else if (ti.id.equalsIgnoreCase("discover")) {
				frag = SnapShotFragment.newInstance("discover");
				frag.setType(2);
				mFragmentList.add(frag);
				tabs.add(ti);
			}
			else if (ti.id.equalsIgnoreCase("project")) {
				frag = SnapShotProjectFragment.newInstance("project");
				frag.setType(3);
				mFragmentList.add(frag);
				tabs.add(ti);
			}
		}
	}
	
	/**
	 * Links each fragment that already exists to the parent tab fragment. Call this after
	 * generateFragments, because fragments built later are not linked.
	 */
	public void bindParent(SnapShotTabFragment parent) {
		if(mFragmentList != null) {
			int len = mFragmentList.size();
			for(int i = 0; i < len; i++) {
				SnapShotBaseFragment frag = mFragmentList.get(i);
				frag.setTabFragment(parent);
			}
		}
    }
}
