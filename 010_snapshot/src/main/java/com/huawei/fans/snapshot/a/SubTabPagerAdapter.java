/*
 * Pages through a caller-supplied list of SubTab entries, each carrying a ready-made fragment and
 * a title, with page i returning tab i's fragment and title. The list is kept by reference, so its
 * current size sets the page count.
 */
package com.huawei.fans.snapshot.a;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SubTabPagerAdapter extends FragmentStatePagerAdapter {
	private List<SubTab> subTabs = new ArrayList<SubTab>();
	private final Context mContext;

	public static final class SubTab {
		private final Bundle args;
		private String title;

		private Fragment fragment;

		public SubTab(Fragment ifragment, Bundle iargs, String title) {
			fragment = ifragment;
			args = iargs;
			this.title = title;
		}

		/**
		 * Because the state adapter calls getItem only for pages it has to create, a replacement
		 * set here shows only on pages built after the change.
		 */
		public void setFragment(Fragment fragment) {
			this.fragment = fragment;
		}
	}

	public SubTabPagerAdapter(FragmentManager fm, Context context, List<SubTab> list) {
		super(fm);
		subTabs = list;
		mContext = context;
	}

	@Override
	public int getCount() {
		return subTabs.size();
	}

	@Override
	public Fragment getItem(int position) {
		return subTabs.get(position).fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return subTabs.get(position).title;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

}
