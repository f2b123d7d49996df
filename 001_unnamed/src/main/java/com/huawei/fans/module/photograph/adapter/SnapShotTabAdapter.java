package com.huawei.fans.module.photograph.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.module.photograph.fragment.SnapShotDiscoverFragment;
import com.huawei.fans.module.photograph.fragment.SnapShotProjectFragment;
import com.huawei.fans.module.photograph.fragment.SnapShotRecommendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of the photo community: "recommend", "discover" and "project" (events), one fragment each; unknown
 * ids get no page.
 */
public class SnapShotTabAdapter extends FragmentStatePagerAdapter {
    private final List<TabInfo> mSubTabs;
    private final List<BaseFragment> mFragments = new ArrayList<>();
    private BaseFragment mCurrentFragment;

    public SnapShotTabAdapter(FragmentManager fm, Context context, List<TabInfo> list) {
        super(fm);
        mSubTabs = new ArrayList<>();
        for (TabInfo tab : list) {
            BaseFragment fragment = createFragment(tab.mId, mSubTabs.size());
            if (fragment != null) {
                mSubTabs.add(tab);
                mFragments.add(fragment);
            }
        }
    }

    private static BaseFragment createFragment(String id, int position) {
        if ("recommend".equalsIgnoreCase(id)) {
            return SnapShotRecommendFragment.newInstance(id, position);
        } else if ("discover".equalsIgnoreCase(id)) {
            return SnapShotDiscoverFragment.newInstanceWithPosition(id, position);
        } else if ("project".equalsIgnoreCase(id)) {
            return SnapShotProjectFragment.newInstance(id, position);
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mSubTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mSubTabs.get(position).mTitle;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        mCurrentFragment = (BaseFragment) object;
    }

    /** The fragment of the tab shown, or null before the first page is shown. */
    public BaseFragment getCurrentFragment() {
        return mCurrentFragment;
    }

    /**
     * A tab: mId selects the page, mTitle is its title.
     */
    public static final class TabInfo {
        public final String mId;
        public String mTitle;

        public TabInfo(String id, String title) {
            mId = id;
            mTitle = title;
        }
    }
}
