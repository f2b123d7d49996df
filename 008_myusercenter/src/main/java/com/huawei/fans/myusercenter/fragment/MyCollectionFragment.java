/*
 * Collection screen with two sub-tabs. initView builds a forum and a thread
 * MyCollectionItemFragment, hands them to a pager adapter on the child fragment manager and binds
 * the tab strip to the pager. onCreate guarantees mContext, and onCreateView sets the action bar
 * title before building the tabs, so both rely on the host activity.
 */
package com.huawei.fans.myusercenter.fragment;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.fans.myusercenter.BaseFragment;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.adapter.CustomSubTabFragmentPagerAdapter;
import com.huawei.fans.myusercenter.adapter.CustomSubTabFragmentPagerAdapter.SubTabInfo;
import com.huawei.fans.myusercenter.view.CustomPagerSlidingTabScrip;

import java.util.ArrayList;
import java.util.List;

/**
 * <br>功能简述: 收藏 <br>功能详细描述: <br>注意:
 */

public class MyCollectionFragment extends BaseFragment {

    private ActionBar mActionBar;
    private CustomPagerSlidingTabScrip subTab;
    private CustomSubTabFragmentPagerAdapter subAdapter;
    /**
     * The list outlives the view, so initView clears it first; without that, a second onCreateView
     * would produce four tabs instead of two.
     */
    private List<SubTabInfo> list = new ArrayList<SubTabInfo>();
    private ViewPager mViewPager;

    private void initEmuiView(View view) {
    }

    private void initActionBar() {
        mActionBar = getActivity().getActionBar();
        mActionBar.setTitle(mContext.getString(R.string.my_collection));

    }

    private void initView(View view) {
        subTab = (CustomPagerSlidingTabScrip) view.findViewById(R.id.subTab_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);

        list.clear();
        MyCollectionItemFragment frag = MyCollectionItemFragment.newInstance("forum");
        list.add(new SubTabInfo(frag, null, mContext.getString(R.string.my_collection_forum)));
        frag = MyCollectionItemFragment.newInstance("thread");
        list.add(new SubTabInfo(frag, null, mContext.getString(R.string.my_remind_post)));

        // The child fragment manager ties the tab fragments' lifecycle to this fragment rather
        // than to the activity.
        subAdapter = new CustomSubTabFragmentPagerAdapter(getChildFragmentManager(), mContext, list);
        mViewPager.setAdapter(subAdapter);
        // The strip is bound only after the adapter is set, so it attaches to a pager that already
        // has its pages.
        subTab.setViewPager(mViewPager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mContext == null) {
            mContext = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_my_tab_pager, null, false);
        initActionBar();
        initView(view);
        return view;
    }
}
