package com.huawei.fans.module.photograph.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.photograph.adapter.SnapShotTabAdapter;
import com.huawei.fans.module.photograph.adapter.hwtab.SubTabFragmentPagerAdapter;
import com.huawei.fans.module.recommend.base.FirstBaseFragment;
import com.huawei.fans.module.recommend.base.TabClickRefreshChildFragment;
import com.huawei.fans.module.snapshot.fragment.SnapShotFindFragment;
import com.huawei.fans.view.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.SignInClickListener;
import unnamed.MineRemindClickListener;
import unnamed.SearchClickListener;
import unnamed.PhotographSearchClickListener;
import unnamed.MessageCountCallback;
import unnamed.PageTransformer;
import unnamed.PhotoPageChangeListener;
import unnamed.GetRequest;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ApiConstants;
import unnamed.HttpRequest2;
import unnamed.Logger5;
import unnamed.HiAnalyticsHelper;
import unnamed.TrackHelper;
import unnamed.NetworkUtils2;
import unnamed.AnalyticsHelper;

/**
 * 随手拍
 */
public class PhotographFragment extends FirstBaseFragment {

    public ImageView img_notice;

    public ImageView img_sign;

    public LinearLayout search_layout;

    public TextView et_seach_text;

    public TextView massage_red_point;

    public SmartTabLayout tabLayout;

    public ViewPager mViewPager;

    public SubTabFragmentPagerAdapter subTabAdapter;

    public SnapShotTabAdapter tabAdapter;

    public List<SnapShotTabAdapter.TabInfo> list;

    public int position;

    public android.view.View loadingLayout = null;

    public boolean firstOpen;

    /**
     * 可见性变化监听器
     */
    public VisibilityListener visibilityListener = null;

    public Date pauseTime;

    public Date starttime;

    public static PhotographFragment newInstance(int position) {

        Bundle b = new Bundle();
        PhotographFragment f = new PhotographFragment();
        b.putInt("position", position);
        f.setArguments(b);
        return f;
    }

    public static PhotographFragment newInstanceFirstOpen(boolean firstOpen) {

        PhotographFragment fragment = new PhotographFragment();
        Bundle args = new Bundle();
        args.putBoolean("isfirstopen", firstOpen);
        fragment.setArguments(args);
        return fragment;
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
    public void loadData() {
        initTabs();
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_photograph;
    }

    @Override
    public void widgetClick(android.view.View v) {

    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            default:
                break;
        }

    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_snap_index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position");
            firstOpen = bundle.getBoolean("isfirstopen");

        }
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container,
                                          Bundle savedInstanceState) {
        android.view.View contentView = super.onCreateView(inflater, container, savedInstanceState);
        contentView.setTag(position);
        return contentView;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        loadingLayout = $(R.id.ll_loading_progress_layout);
        loadingLayout.setVisibility(View.GONE);

        mViewPager = (ViewPager) $(R.id.snapshot_pager);
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.CLICK, null,
            "photoselection");

        img_notice = (ImageView) $(R.id.img_notice);
        img_sign = (ImageView) $(R.id.img_sign);
        img_sign.setVisibility(android.view.View.GONE);
        search_layout = (LinearLayout) $(R.id.search_layout);
        et_seach_text = (TextView) $(R.id.et_seach_text);
        massage_red_point = (TextView) $(R.id.massage_red_point);
        img_sign.setOnClickListener(new SignInClickListener(this));
        img_notice.setOnClickListener(new MineRemindClickListener(this));
        search_layout.setOnClickListener(new SearchClickListener(this));//搜索
        et_seach_text.setOnClickListener(new PhotographSearchClickListener(this));
        massage_red_point.setVisibility(android.view.View.GONE);
        if (firstOpen) {
            initTabs();
        }
    }

    /**
     * 刷新当前显示的子页面
     */
    @Override
    public void scrollToTopAndRefresh() {
        if (tabAdapter != null) {
            BaseFragment fragment = tabAdapter.getCurrentFragment();
            if (fragment != null) {
                if (fragment instanceof TabClickRefreshChildFragment) {
                    ((TabClickRefreshChildFragment) fragment).scrollToTopAndRefresh();
                }
                if (fragment instanceof SnapShotFindFragment) {
                    ((SnapShotFindFragment) fragment).scrollToTopAndRefresh();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Event event) {
        if (event.getCode() == 1073192) {
            if (tabAdapter != null) {
                BaseFragment fragment = tabAdapter.getCurrentFragment();
                if (fragment != null) {
                    if (fragment instanceof TabClickRefreshChildFragment) {
                        ((TabClickRefreshChildFragment) fragment).scrollToTopAndRefresh();
                    }
                    if (fragment instanceof SnapShotFindFragment) {
                        ((SnapShotFindFragment) fragment).scrollToTopAndRefresh();
                    }
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = NetworkUtils2.getCurrentDate();
        HiAnalyticsHelper.onEvent(getActivity(), "随手拍", "退出 停留时长"
            + NetworkUtils2.timeDiff(pauseTime, starttime));
    }

    @Override
    public boolean needStatisticsPage() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        starttime = NetworkUtils2.getCurrentDate();
        HiAnalyticsHelper.onEvent(mContext, "随手拍", "启动");
        loadUnreadCount();

    }

    public void initTabs() {
        if (null == tabAdapter) {
            list = new ArrayList<>();
            list.add(new SnapShotTabAdapter.TabInfo("recommend", "精选"));
            list.add(new SnapShotTabAdapter.TabInfo("discover", getResources().getString(R.string.tab_discover)));
            list.add(new SnapShotTabAdapter.TabInfo("project", "活动"));
            tabAdapter = new SnapShotTabAdapter(getChildFragmentManager(), mContext, list);
            mViewPager.setOffscreenPageLimit(2);
            mViewPager.setAdapter(tabAdapter);
            tabLayout = (SmartTabLayout) $(R.id.viewpagertab);
            tabLayout.setViewPager(mViewPager);
            tabLayout.setTabTextSize(24, 0);
            mViewPager.setPageTransformer(true, new PageTransformer(this));
            mViewPager.addOnPageChangeListener(new PhotoPageChangeListener(this));
        }
    }



    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        if (event.getCode() == 1069076) {
            int unreadCount = (Integer) event.getData();
            massage_red_point.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
            massage_red_point.setText((unreadCount >= 100) ? "···" : String.valueOf(unreadCount));
            String contentDescription = "未读消息：" + unreadCount + "条";
            massage_red_point.setContentDescription("未读消息：" + unreadCount + "条");
            img_notice.setContentDescription(contentDescription);
        }

    }

    /**
     * 切换监听
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger5.e("mViewPager.getCurrentItem()5-1   ");
        BusFactory.getBus().post(
            new Event<>(1069096, isVisibleToUser));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * 获取用户的未读信息
     */
    public void loadUnreadCount() {
        ((GetRequest) HttpRequest2.get(ApiConstants.buildRequestUrl(mContext, "getmyunreadnews")
            + "&ver=10").tag(this)).execute(new MessageCountCallback(this));
    }

    /**
     * 监听事件
     *
     * @param listener
     */
    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    // 可见性变化回调
    public interface VisibilityListener {
        void setVisible(boolean visisible);
    }


    public static List<SnapShotTabAdapter.TabInfo> getTabs(PhotographFragment fragment) {
        return fragment.list;
    }

    public static Activity getActivityOf(PhotographFragment fragment) {
        return fragment.mActivity;
    }

    public static Context getContextOf(PhotographFragment fragment) {
        return fragment.mContext;
    }
}
