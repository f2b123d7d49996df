/*
 * Base fragment that shows a tab strip above a swipeable pager. Subclasses only supply the list of
 * sub-tabs. initView builds a pager adapter from that list, attaches it to the pager and links the
 * tab layout to the pager.
 */
package com.huawei.fans.base;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.adapter.CustomSubTabFragmentPagerAdapter;
import com.huawei.fans.view.HwFansViewPager;
import com.huawei.fans.widget.CommonTabLayout;

import java.util.List;

/**
 * 封装的tab页
 */
public abstract class TabFragment extends BaseFragment {

    private CommonTabLayout tabLayout;
    private HwFansViewPager viewPager;
    private CustomSubTabFragmentPagerAdapter pagerAdapter;

    @Override
    public int initTitle() {
        return R.string.my_follow;
    }

    @Override
    public void initView() {
        tabLayout = $(R.id.hw_tab_layout);
        viewPager = $(R.id.hw_viewpager);
        pagerAdapter = new CustomSubTabFragmentPagerAdapter(getChildFragmentManager(), mContext, getFragmentTabs());
        viewPager.setAdapter(pagerAdapter);
        // Sets the off-screen page limit to the tab count so no tab page is released when the user
        // swipes away from it. With three tabs the limit is 3; getFragmentTabs is called a second
        // time here to get that count.
        viewPager.setOffscreenPageLimit(getFragmentTabs().size());
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void initData() {
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public int bindingView() {
        return R.layout.fragment_tab;
    }

    public abstract List<CustomSubTabFragmentPagerAdapter.SubTab>  getFragmentTabs();
}
