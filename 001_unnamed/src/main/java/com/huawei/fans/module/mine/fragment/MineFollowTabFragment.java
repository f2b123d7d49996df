/*
 * Hosts a pager of follow sub-pages built from a list of MineSubTabBean passed in through the
 * fragment arguments. onCreate reads that list and an optional tab type, and initView then uses
 * the list to add one HwSubTabWidget tab per bean. initView also backs a MineTabViewPager with a
 * MineSubTabFragmentPagerAdapter and binds a SmartTabLayout to the same pager. The tab widget and
 * the pager are kept in step both ways: the page callbacks move the widget's selection and
 * indicator, and a tab selection sets the pager's current item.
 */
package com.huawei.fans.module.mine.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.module.mine.base.MineSubTabFragmentPagerAdapter;
import com.huawei.fans.module.mine.base.MineTabViewPager;
import com.huawei.fans.module.mine.bean.MineSubTabBean;
import com.huawei.fans.view.smarttablayout.SmartTabLayout;
import com.huawei.fans.widget.CommonTabLayout;
import com.huawei.support.widget.HwSubTabWidget;

import java.util.ArrayList;
import java.util.List;

import unnamed.MineFollowTabTransformer;

import androidx.fragment.app.FragmentTransaction;

public class MineFollowTabFragment extends BaseFragment implements ViewPager.OnPageChangeListener, HwSubTabWidget.SubTabListener {
    public MineSubTabFragmentPagerAdapter pagerAdapter;
    public CommonTabLayout tabLayout;
    public MineTabViewPager mViewPager;

    public HwSubTabWidget subTabWidget;
    public List<MineSubTabBean> subTabBeans;

    /**
     * Read from the "tabtype" argument in onCreate, so it stays 0 when the fragment was made with
     * newInstance.
     */
    public int tabType = 0;
    public String previousIndexKey = "PREV_SELINDEX";
    /**
     * currentIndex follows onPageSelected and is written out in onSaveInstanceState.
     */
    public int previousScrollState, currentIndex = 0, mScrollState;

    public static MineFollowTabFragment newInstance(List<MineSubTabBean> fragments) {
        MineFollowTabFragment tabMessageFragment = new MineFollowTabFragment();
        Bundle bundle = new Bundle();
        // The cast needs the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        bundle.putParcelableArrayList("fragments", (ArrayList<? extends Parcelable>) fragments);
        tabMessageFragment.setArguments(bundle);
        return tabMessageFragment;
    }

    public static MineFollowTabFragment newInstanceWithTabType(List<MineSubTabBean> fragments, int tabType) {
        MineFollowTabFragment tabMessageFragment = new MineFollowTabFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("fragments", (ArrayList<? extends Parcelable>) fragments);
        // onCreate reads this back with a default of 0, so the plain factory and a tabType of 0
        // end in the same state.
        bundle.putInt("tabtype", tabType);
        tabMessageFragment.setArguments(bundle);
        return tabMessageFragment;
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_tabs);
    }

    @Override
    public int initTitle() {
        return R.string.my_follow;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_tab_message;
    }

    public static MineSubTabFragmentPagerAdapter getPagerAdapter(MineFollowTabFragment fragment) {
        return fragment.pagerAdapter;
    }

    @Override
    public void initView() {
        tabLayout = (CommonTabLayout) $(R.id.hw_tab_layout);
        mViewPager = (MineTabViewPager) $(R.id.hw_viewpager);
        subTabWidget = (HwSubTabWidget) $(R.id.hw_subtab_widget);
        SmartTabLayout viewPagerTab = (SmartTabLayout) $(R.id.viewpagertab);
        // 开启模糊
        subTabWidget.setBlurEnable(true);
        // subTabBeans is filled in onCreate; without it no tabs, adapter or pager setup happen.
        if (subTabBeans == null) {
            return;
        }
        // 添加tab
        for (int i = 0; i < subTabBeans.size(); i++) {
            MineSubTabBean tabBean = subTabBeans.get(i);
            // Only the first tab is added as selected, which matches the pager starting on item 0.
            boolean selected = i == 0;
            HwSubTabWidget.SubTab subTab = subTabWidget.newSubTab(tabBean.getTitle());
            attachSubTab(selected, subTab, i);
        }
        subTabWidget.getChildAt(0).setBackground(getResources().getDrawable(R.color.background_translate));
        subTabWidget.getChildAt(1).setBackground(getResources().getDrawable(R.color.background_translate));
        if (subTabBeans == null) {
            return;
        }
        pagerAdapter = new MineSubTabFragmentPagerAdapter(getChildFragmentManager(), mContext, subTabBeans);
        mViewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so every sub-page is kept alive while the
        // user swipes; for example, three beans give a limit of three.
        mViewPager.setOffscreenPageLimit(subTabBeans.size());
        viewPagerTab.setViewPager(mViewPager);
        viewPagerTab.setTabTextSize(24, 0);
        // true asks the ViewPager to draw pages in reverse order; the transformer gets this
        // fragment and the tab strip.
        mViewPager.setPageTransformer(true, new MineFollowTabTransformer(this, viewPagerTab));
    }

    @Override
    public void initData() {
    }

    @Override
    public void widgetClick(View view) {
        if (view.getId() == R.id.back_layout) {
            // Closes the whole hosting activity, not just this fragment.
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Clearing the saved bundle before super.onCreate hands the framework an empty state, so
        // nothing saved earlier is restored and the pages are rebuilt from the arguments.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);
        // Falls back to the activity when the base class has not set the context yet; the adapter
        // in initView is built with it.
        if (mContext == null) {
            mContext = getActivity();
        }
        Bundle bundle = getArguments();
        // Arguments must come from one of the two factory methods, which always store the
        // "fragments" list.
        subTabBeans = bundle.getParcelableArrayList("fragments");
        tabType = bundle.getInt("tabtype", 0);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(previousIndexKey, currentIndex);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Shifts the old state into previousScrollState before recording the new one, so the two
        // fields hold the last two scroll states.
        previousScrollState = mScrollState;
        mScrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Moves the widget's indicator with the swipe; for example, position 1 with offset 0.5
        // places it halfway between tabs 1 and 2.
        subTabWidget.setSubTabScrollingOffsets(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        subTabWidget.setSubTabSelected(position);
    }

    @Override
    public void onSubTabSelected(HwSubTabWidget.SubTab subTab, FragmentTransaction ft) {
        // Turns a tab selection into a page change; the tab's position matches the bean index it
        // was added at.
        mViewPager.setCurrentItem(subTab.getPosition());
    }

    @Override
    public void onSubTabUnselected(HwSubTabWidget.SubTab subTab, FragmentTransaction ft) {
    }

    @Override
    public void onSubTabReselected(HwSubTabWidget.SubTab subTab, FragmentTransaction ft) {
    }

    private void attachSubTab(boolean setSelect, HwSubTabWidget.SubTab newSubTab, int tabId) {
        // A tab that already has a callback is skipped, so each new tab gets this fragment as its
        // listener and is added only once.
        if (newSubTab.getCallback() == null) {
            newSubTab.setSubTabListener(this);
            // The widget's tag is overwritten on every call, so after the loop it holds the index
            // of the last tab added.
            subTabWidget.setTag(Integer.valueOf(tabId));
            subTabWidget.addSubTab(newSubTab, setSelect);
        }
    }

}
