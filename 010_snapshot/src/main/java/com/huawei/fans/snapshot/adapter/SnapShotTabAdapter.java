package com.huawei.fans.snapshot.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.snapshot.fragment.SnapShotBaseFragment;
import com.huawei.fans.snapshot.fragment.SnapShotFragment;
import com.huawei.fans.snapshot.fragment.SnapShotFriendFragment;
import com.huawei.fans.snapshot.fragment.SnapShotTabFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one fragment per tab id that is recognized.
 */
public class SnapShotTabAdapter extends FragmentStatePagerAdapter {
    private List<TabInfo> mSubTabs = new ArrayList<TabInfo>();
    private List<SnapShotBaseFragment> mFragmentList = null;

    public SnapShotTabAdapter(FragmentManager fm, Context usedContext, List<TabInfo> list) {
        super(fm);

        // generateFragments keeps only the tabs it builds a fragment for, so a null list gives no pages.
        mSubTabs = list;
        generateFragments(mSubTabs);
    }


    /**
     * The count comes from mSubTabs and fragments are indexed from mFragmentList; generateFragments
     * keeps the two in step, so tabs [recommend, other, friend] give 2 pages and 2 fragments.
     */
    @Override
    public Fragment getItem(int position) {

        FansLog.v("getItem fragment position " + position + " size " + mSubTabs.size());
        SnapShotBaseFragment frag = mFragmentList.get(position);

        FansLog.v("getItem fragment position " + position + " " + frag.getType());
        return frag;
    }

    @Override
    public int getCount() {
        return mSubTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mSubTabs.get(position).mTitle;
    }

    /**
     * Rebuilds the list on each call. Types are 1 recommend, 2 discover and 3 friend, ids match
     * case-insensitively, unknown ids are skipped and their tabs get no page, and a null or empty
     * list gives no fragments.
     */
    public void generateFragments(List<TabInfo> list) {

        mFragmentList = new ArrayList<SnapShotBaseFragment>();
        mSubTabs = new ArrayList<TabInfo>();

        if (list != null && list.size() > 0) {
            int len = list.size();
            FansLog.v(" generateFragment " + len);
            for (int i = 0; i < len; i++) {
                TabInfo ti = list.get(i);
                FansLog.v(" generateFragment i " + i + " ti mTitle " + ti.mId);
                if (ti.mId.equalsIgnoreCase("recommend")) {
                    SnapShotBaseFragment frag = SnapShotFragment
                            .newInstance("recommend");
                    frag.setType(1);
                    mFragmentList.add(frag);
                    mSubTabs.add(ti);
                } else if (ti.mId.equalsIgnoreCase("discover")) {
                    SnapShotBaseFragment frag = SnapShotFragment
                            .newInstance("discover");
                    frag.setType(2);
                    mFragmentList.add(frag);
                    mSubTabs.add(ti);
                } else if (ti.mId.equalsIgnoreCase("friend")) {
                    SnapShotBaseFragment frag = SnapShotFriendFragment
                            .newInstance("friend");
                    frag.setType(3);
                    mFragmentList.add(frag);
                    mSubTabs.add(ti);
                }

            }
        }
    }

    /**
     * Reaches only fragments built by the last generateFragments call.
     */
    public void setParentFragments(SnapShotTabFragment parentFragment) {
        if (mFragmentList != null) {
            int len = mFragmentList.size();
            for (int i = 0; i < len; i++) {
                SnapShotBaseFragment frag = mFragmentList.get(i);
                frag.setTabFragment(parentFragment);
            }
        }

    }

    /**
     * mId selects the fragment type and cannot change; mTitle is the page title and may change.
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
