/*
 * Fragment hosting a row of sub-tabs and a swipeable pager of per-tab fragments, built from a list
 * of MineSubTabBean passed in the arguments. newInstance and newInstanceWithType store the list
 * under "fragments" and, for the latter, a starting tab under "tabtype"; onCreate reads both back.
 * initView creates one HwSubTabWidget entry per bean, sizes the CommonTabLayout, attaches the
 * pager adapter and links the views. Pager scrolls drive the sub-tab offsets and selection, while
 * tapping a sub-tab moves the pager.
 */
package com.huawei.fans.module.mine.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.module.mine.bean.MineSubTabBean;
import com.huawei.fans.widget.CommonTabLayout;
import com.huawei.support.widget.HwSubTabWidget;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentTransaction;
import unnamed.ScreenUtils;

public class MineTabFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener, HwSubTabWidget.SubTabListener {
    /**
     * tab布局
     */
    public CommonTabLayout tabLayout;

    /**
     * viewpager
     */
    public MineTabViewPager mViewPager;

    /**
     * subtabwidget 用来显示子标签
     */
    public HwSubTabWidget subTabWidget;

    /**
     * fragment adapter
     */
    public MineSubTabFragmentPagerAdapter subTabAdapter;

    /**
     * Latest pager scroll state from onPageScrollStateChanged; lastScrollState keeps the one
     * before it.
     */
    public int mScrollState;

    public int lastScrollState;

    /**
     * Index of the page last selected, written to the saved state.
     */
    public int currentIndex = 0;

    public List<MineSubTabBean> subTabs;

    /**
     * Tab to open first; 0 keeps the pager on its default first page.
     */
    public int tabType = 0;

    public String prevSelIndexKey = "PREV_SELINDEX";

    public static MineTabFragment newInstanceWithType(List<MineSubTabBean> subTabInfo, int tabType) {
        MineTabFragment fragment = new MineTabFragment();
        Bundle args = new Bundle();
        // The list is cast to ArrayList for putParcelableArrayList, so callers must pass an
        // ArrayList of Parcelable beans.
        args.putParcelableArrayList("fragments", (ArrayList<? extends Parcelable>) subTabInfo);
        args.putInt("tabtype", tabType);
        fragment.setArguments(args);
        return fragment;
    }

    public static MineTabFragment newInstance(List<MineSubTabBean> subTabInfo) {
        MineTabFragment fragment = new MineTabFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("fragments", (ArrayList<? extends Parcelable>) subTabInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The saved bundle is emptied before super.onCreate, so nothing stored in it,
            // including the index under prevSelIndexKey, is read back by the superclass or here.
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);
        // Falls back to the host activity when mContext has not been set.
        if (mContext == null) {
            mContext = getActivity();
        }
        Bundle bundle = getArguments();
        // getArguments is read without a null check, so the fragment must be created through one
        // of the factory methods.
        this.subTabs = bundle.getParcelableArrayList("fragments");
        // Stays 0 when the fragment was created through newInstance.
        this.tabType = bundle.getInt("tabtype", 0);
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_tab;
    }

    @Override
    public void widgetClick(View view) {

    }

    @Override
    public void initData() {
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
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_tabs);
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        // The parameter is the ViewPager scroll state, not a position; the old value moves to
        // lastScrollState first.
        lastScrollState = this.mScrollState;
        mScrollState = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Keeps the sub-tab indicator following the pager during a swipe.
        subTabWidget.setSubTabScrollingOffsets(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        this.currentIndex = position;
        // Moves the sub-tab highlight to the page the pager has settled on.
        subTabWidget.setSubTabSelected(position);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(prevSelIndexKey, currentIndex);
    }

    @Override
    public void initView() {
        tabLayout = (CommonTabLayout) $(R.id.hw_tab_layout);
        mViewPager = (MineTabViewPager) $(R.id.hw_viewpager);
        subTabWidget = (HwSubTabWidget) $(R.id.hw_subtab_widget);
        subTabWidget.setBlurEnable(true);

        // 循环创建子标签
        for (int i = 0; i < subTabs.size(); ++i) {
            // Only the first sub-tab is created selected, matching the pager's initial page 0.
            addSubTab(i == 0, subTabWidget.newSubTab(subTabs.get(i).getTitle()), i);
        }

        subTabWidget.getChildAt(0).setBackground(getResources().getDrawable(R.color.white));
        subTabWidget.getChildAt(1).setBackground(getResources().getDrawable(R.color.white));

        if (subTabs == null) {
            return;
        }
        int tabSize = subTabs.size();
        ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
        // Sizes the strip as 24 per gap (tabSize + 1 gaps) plus 36 per tab, in dp: 2 tabs give 3 ×
        // 24 + 2 × 36 = 144, each tab 144 / 2 = 72; 3 tabs give 4 × 24 + 3 × 36 = 204, each 68;
        // other counts divide by 1, so one tab gets the whole 84.
        float dimensionPixelSize = (tabSize + 1) * 24 + tabSize * 36;
        layoutParams.width = ScreenUtils.dpToPx(mContext, dimensionPixelSize);
        tabLayout.setLayoutParams(layoutParams);
        tabLayout.setTabWidth(dimensionPixelSize /
                (tabSize == 2 ? 2 : (tabSize == 3) ? 3 : 1));

        // A single tab needs no tab strip, so the strip is hidden.
        if (tabSize == 1) {
            tabLayout.setVisibility(View.GONE);
        }
        subTabAdapter = new MineSubTabFragmentPagerAdapter(getChildFragmentManager(), mContext, subTabs);
        mViewPager.setAdapter(subTabAdapter);
        // With the offscreen limit equal to the tab count, every page's fragment is kept around
        // rather than rebuilt while switching tabs.
        mViewPager.setOffscreenPageLimit(subTabs.size());
        mViewPager.setOnPageChangeListener(this);
        tabLayout.setViewPager(mViewPager);
        // Jumps to the requested tab only when it is in range and not 0; for example tabType 2
        // with three tabs opens the third.
        if (tabType < subTabs.size() && tabType != 0) {
            tabLayout.setCurrentTab(tabType);
            mViewPager.setCurrentItem(tabType);
        }
    }

    private void addSubTab(boolean selected, HwSubTabWidget.SubTab subTab, int index) {
        // A sub-tab that already has a callback is skipped entirely, not only its listener.
        if (subTab.getCallback() == null) {
            subTab.setSubTabListener(this);
            subTabWidget.setTag(index);
            subTabWidget.addSubTab(subTab, selected);
        }

    }

    @Override
    public void onSubTabSelected(HwSubTabWidget.SubTab subTab, FragmentTransaction ft) {
        // Moving the pager triggers onPageSelected, which updates currentIndex and the sub-tab
        // highlight.
        mViewPager.setCurrentItem(subTab.getPosition());
    }

    @Override
    public void onSubTabUnselected(HwSubTabWidget.SubTab subTab, FragmentTransaction ft) { }

    @Override
    public void onSubTabReselected(HwSubTabWidget.SubTab subTab, FragmentTransaction ft) { }
}
