/*
 * Pages through a caller-owned list of fragments, page i being element i; the list is kept by
 * reference, so its size at each getCount call sets the page count.
 */
package com.huawei.fans.snapshot.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {
	
	private List<Fragment> fragments;
	public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		fragments = list;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
