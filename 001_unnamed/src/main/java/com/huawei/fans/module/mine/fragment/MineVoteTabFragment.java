/*
 * Hosts a pager of sub-tab pages described by the MineSubTabBean list passed to newInstance.
 * onCreate reads that list back from the arguments. initView needs the list: it builds the pager
 * adapter from it, keeps every tab's page alive, binds the tab strip and installs the page
 * transformer. The network callbacks do nothing, so this screen loads no data of its own.
 */
package com.huawei.fans.module.mine.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.base.MineBaseFragment;
import com.huawei.fans.module.mine.base.MineSubTabFragmentPagerAdapter;
import com.huawei.fans.module.mine.base.MineTabViewPager;
import com.huawei.fans.module.mine.bean.MineSubTabBean;
import com.huawei.fans.view.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.HttpResult;
import unnamed.VoteTabPageTransformer;

/**
 * @des 我的投票
 */

public class MineVoteTabFragment extends MineBaseFragment {

    public List<MineSubTabBean> tabBeans;
    public MineTabViewPager mViewPager;
    public MineSubTabFragmentPagerAdapter pagerAdapter;

    /**
     * Static accessor that returns the pager adapter of the given instance.
     */
    public static MineSubTabFragmentPagerAdapter getPagerAdapter(MineVoteTabFragment fragment) {
        return fragment.pagerAdapter;
    }

    /**
     * Create a new instance of this fragment using the provided parameters.
     *
     * @return A new instance of fragment MineVoteTabFragment.
     */
    public static MineVoteTabFragment newInstance(List<MineSubTabBean>
                                                          tabBeans) {
        MineVoteTabFragment fragment = new MineVoteTabFragment();
        Bundle args = new Bundle();
        // The passed list must be an ArrayList, or this cast throws ClassCastException.
        args.putParcelableArrayList("fragments", (ArrayList
                <MineSubTabBean>)tabBeans);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved state is emptied before super.onCreate sees it, so the tabs are always rebuilt
        // from the arguments.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);

        if (mContext == null) {
            mContext = getActivity();
        }
        // This assumes the fragment was created through newInstance; without arguments it throws
        // NullPointerException.
        tabBeans = getArguments().getParcelableArrayList("fragments");
    }

    @Override
    public int bindingView() {
        return R.layout.fans_mine_vote_tab_fragment;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mViewPager = $(R.id.hw_viewpager);
        pagerAdapter = new MineSubTabFragmentPagerAdapter
                (getChildFragmentManager(),  mContext, tabBeans);
        mViewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the tab count, so no tab page is destroyed while the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(tabBeans.size());

        SmartTabLayout viewPagerTab = $(R.id.viewpagertab);
        viewPagerTab.setViewPager(mViewPager);
        viewPagerTab.setTabTextSize(24, 0);
        mViewPager.setPageTransformer(true, new VoteTabPageTransformer(this,
                viewPagerTab));
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void loadDataSuccess(HttpResult<String> stringHttpResult,
                                String id) {

    }

    @Override
    public void loadDataError(HttpResult<String> stringHttpResult,
                              String id) {

    }

    @Override
    public void networkNotConnected() {

    }


}
