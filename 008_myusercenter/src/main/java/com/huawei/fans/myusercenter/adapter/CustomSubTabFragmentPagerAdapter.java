/*
 * Pager adapter that serves ready-made fragments and their titles from a caller-supplied list of
 * SubTabInfo entries, with one page per entry.
 */
package com.huawei.fans.myusercenter.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CustomSubTabFragmentPagerAdapter extends FragmentStatePagerAdapter {

	private List<SubTabInfo> mSubTabs = new ArrayList<SubTabInfo>();
	private final Context mContext;

	public static final class SubTabInfo {
		private Fragment fragment;
		private String title;
		private final Bundle args;

		public SubTabInfo(Fragment _fragment, Bundle _args, String title) {
			this.fragment = _fragment;
			this.args = _args;
			this.title = title;
		}

		/**
		 * Swaps which fragment getItem later returns for this entry.
		 */
		public void setFragmentItem(Fragment fm) {
			fragment = fm;
		}
	}

	public CustomSubTabFragmentPagerAdapter(FragmentManager fm, Context context,
			List<SubTabInfo> subTabs) {
		super(fm);
		// The list is kept by reference, so the caller's later edits change getCount, though the
		// pager picks them up only after notifyDataSetChanged.
		mSubTabs = subTabs;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mSubTabs.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the stored instance instead of creating a new one; FragmentStatePagerAdapter
		// calls this only when it holds no fragment for the position.
		return mSubTabs.get(position).fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mSubTabs.get(position).title;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		Object obj = super.instantiateItem(container, position);
		return obj;
	}

}
