/*
 * Shows the feed of followed users in a pull-to-refresh list. A pull refresh calls loadFirstPage,
 * which resets to page 1. Load-more calls loadNextPage, which moves to the next page and passes
 * the current showtype. Both fetch 10 items, and the callback objects reach back through the
 * public fields and static accessors. Visibility hints and events 1073189 and 1073200 hide the
 * video view. The no-picture preference is watched, and the adapter is cleared and refreshed when
 * it changes.
 */
package com.huawei.fans.module.recommend.focus.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.R;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.recommend.base.FirstBaseFragment;
import com.huawei.fans.module.recommend.focus.bean.FocusBean;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.List;

import unnamed.DeferredFocusLoader;
import unnamed.FocusCallback;
import unnamed.BaseCallback;
import unnamed.NextPageCallback;
import unnamed.EventListener;
import unnamed.RefreshLayout;
import unnamed.ScreenUtils;
import unnamed.RefreshState;
import unnamed.TrackHelper;
import unnamed.CircleApi;
import unnamed.TopButtonPopup;
import unnamed.FocusAdapter;
import unnamed.AnalyticsHelper;

/**
 * 关注
 */

public class FocusFragment extends FirstBaseFragment implements TopButtonPopup.ScrollToTopListener,
        SharedPreferences.OnSharedPreferenceChangeListener {
    public SmartRefreshLayout refreshLayout;
    public ListView focus_listView;
    public FocusAdapter adapter;
    public LinearLayout ll_loading_progress_layout;
    /**
     * loadNextPage reads this for its showtype; it stays null until something assigns it.
     */
    public FocusBean focusBean;
    public List<FocusBean.RecommendedThreadsBean> threadList;
    // 组件位置
    public int position;
    /**
     * Cached value compared against the preference to tell whether it really changed.
     */
    public boolean noPictureMode = false;
    public SharedPreferences settingsPrefs = null;
    /**
     * Starts at 0; loadFirstPage sets 1, and each loadNextPage adds 1, so after a refresh the next
     * load asks for page 2.
     */
    public int pageIndex = 0;
    /**
     * Keeps its last value when focusBean is null.
     */
    public int type = 0;
    public boolean hasMore = false;

    /**
     * @return 新的 FocusFragment。
     */
    public static FocusFragment newInstance() {
        return new FocusFragment();
    }

    @Override
    public View getOverAll() {
        // Registers this fragment as the scroll-to-top listener, so onScrolledToTop can start a
        // refresh.
        mList2TopListener = this;
        return focus_listView;
    }

    @Override
    public void onScrolledToTop() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void scrollToTopAndRefresh() {
        // Does nothing while the top popup reports that it is scrolled.
        if (mTopPop != null && mTopPop.isScrolled()) {
            return;
        }
        if (refreshLayout != null) {
            // 正在加载时不处理
            if (refreshLayout.getState() == RefreshState.Loading) {
                return;
            }
            // 滑动到顶部
            if (focus_listView != null) {
                focus_listView.setSelection(0);
                // After jumping to item 0, a synthetic ACTION_CANCEL ends any touch gesture in
                // progress.
                MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                focus_listView.dispatchTouchEvent(event);
            }
            // Resets the refresh state first, then starts a refresh.
            refreshLayout.resetRefreshState();
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void initData() {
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
    public void widgetClick(View v) {
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int bindingView() {
        return R.layout.focuslistfragment;
    }

    @Override
    public boolean getIsAddScrollListener() {
        return false;
    }

    @Override
    public int getSkewX() {
        // Horizontal and vertical offsets of 69dp and 158dp, converted to pixels for the current
        // screen.
        return ScreenUtils.dpToPx(mContext, 69.0F);
    }

    @Override
    public int getSkewY() {
        return ScreenUtils.dpToPx(mContext, 158.0F);
    }

    @Override
    public void initView() {
        // The listener registered here is removed again in onDestroy.
        settingsPrefs = mContext.getSharedPreferences("fans_my_setttings", Context.MODE_PRIVATE);
        if (settingsPrefs != null) {
            noPictureMode = settingsPrefs.getBoolean("no_picture_module", false);
            settingsPrefs.registerOnSharedPreferenceChangeListener(this);
        }
        ll_loading_progress_layout = $(R.id.ll_loading_progress_layout);
        refreshLayout = $(R.id.focus_refresh);
        focus_listView = $(R.id.focus_listView);
        ScreenUtils.setCurvedSurfacePadding(focus_listView);

        refreshLayout.setOnRefreshListener(new EventListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadFirstPage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new BaseCallback() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                loadNextPage();
            }
        });
        setScrollLintener(focus_listView);
    }


    @Override
    public void loadData() {
        // Posted with zero delay, so the loader runs on the main thread after the current work
        // instead of inside this call.
        postMainRunnable(new DeferredFocusLoader(this), 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, position keeps its default of 0. getInt also gives 0 when the key is
        // absent.
        if (args != null) {
            position = args.getInt("position");
        }
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.CLICK, null, "homefollow");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        v.setTag(position);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        settingsPrefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideVideoView();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if ("no_picture_module".equalsIgnoreCase(key)) {
            if (settingsPrefs != null) {
                boolean tempMode = settingsPrefs.getBoolean("no_picture_module", false);
                // Refreshes only on a real change, for example false to true. The cache is updated
                // whichever way.
                if (noPictureMode != tempMode) {
                    if (adapter != null) {
                        adapter.clearAndRefresh();
                    }
                }
                noPictureMode = tempMode;
            }
        }
    }


    public void loadFirstPage() {
        pageIndex = 1;
        // Asks for 10 items on page 1; FocusCallback handles the reply.
        CircleApi.getHomeFollowUpdates(getActivity(), 10, pageIndex, new FocusCallback(this));
    }


    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        int code = event.getCode();
        switch (code) {
            // Code posted by FirstBaseFragment.setUserVisibleHint; its data is the visibility
            // flag, unboxed from a Boolean.
            case 1073189:
                boolean isVisibleToUser = (Boolean) event.getData();
                if (!isVisibleToUser) {
                    hideVideoView();
                }
                break;
            case 1073200:
                hideVideoView();
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hides the video right away during the hint call, in addition to the handling of the
        // event the base class posts.
        if (!isVisibleToUser) {
            hideVideoView();
        }
    }

    public void loadNextPage() {
        // The page counter moves forward before the request is sent.
        pageIndex++;
        if (focusBean != null) {
            // With no focusBean, the previous type is sent again.
            type = (focusBean.getShowtype() == 0 ? 0 : focusBean.getShowtype());
        }
        CircleApi.getHomeFollow(getActivity(), 10, pageIndex, type, new NextPageCallback(this));
    }

    /** Accessors for the feed's callbacks. */
    public static SmartRefreshLayout getRefreshLayout(FocusFragment fragment) {
        return fragment.refreshLayout;
    }

    public static void stopSmartRefresh(FocusFragment fragment, SmartRefreshLayout layout) {
        fragment.stopSmart(layout);
    }

    public static Activity getActivityForRequest(FocusFragment fragment) {
        return fragment.getActivity();
    }
}
