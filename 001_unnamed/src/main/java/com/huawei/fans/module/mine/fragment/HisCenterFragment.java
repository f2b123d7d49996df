/*
 * Shows another user's center page as a screen with a collapsing header and tabs. initView looks
 * up the app bar, header, root and collapsing toolbar views, then registers a
 * HisCenterOffsetListener that receives this fragment and follows the app bar's scroll offset. The
 * data, refresh, load-more and click callbacks do nothing here.
 */
package com.huawei.fans.module.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.mine.base.MineBaseFragment;
import com.huawei.fans.view.EnhanceTabLayout;

import unnamed.HisCenterOffsetListener;
import androidx.annotation.NonNull;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.HttpResult;
import unnamed.RefreshLayout;

public class HisCenterFragment extends MineBaseFragment implements BaseQuickAdapter.OnItemClickListener,
        OnRefreshLoadMoreListener {

    public LinearLayout head_layout;

    public CoordinatorLayout root_layout;

    public CollapsingToolbarLayout collapsingToolbarLayout;

    public ViewPager main_vp_container;

    public EnhanceTabLayout enhanceTabLayout;

    /**
     * Static accessor for the given fragment's header view; it returns null until initView has run
     * on that fragment.
     */
    public static LinearLayout getHeadLayout(HisCenterFragment fragment) {
        return fragment.head_layout;
    }

    /**
     * Static accessor for the given fragment's collapsing toolbar; like getHeadLayout, it is null
     * before initView.
     */
    public static CollapsingToolbarLayout getCollapsingToolbarLayout(HisCenterFragment fragment) {
        return fragment.collapsingToolbarLayout;
    }

    @Override
    public Toolbar initToolbar() {
        return (Toolbar) $(R.id.toolbar);
    }

    @Override
    public void initView() {
        AppBarLayout appbar = (AppBarLayout) $(R.id.app_bar_layout);
        head_layout = (LinearLayout) $(R.id.head_layout);
        root_layout = (CoordinatorLayout) $(R.id.root_layout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) $(R.id.collapsing_toolbar_layout);

        // The listener gets this fragment, whose header and collapsing toolbar fields are already
        // assigned by the time it is registered.
        appbar.addOnOffsetChangedListener(new HisCenterOffsetListener(this));

        enhanceTabLayout = (EnhanceTabLayout) $(R.id.enhance_tab_layout);

    }

    @Override
    public int bindingView() {
        return R.layout.fans_his_center_fragment;
    }

    @Override
    public void widgetClick(View view) {
    }

    @Override
    public int initTitle() {
        // Returns 0 rather than a string resource id, so no title resource is supplied.
        return 0;
    }

    @Override
    public void networkNotConnected() {

    }

    @Override
    public void loadDataSuccess(HttpResult<String> response, String requestFlag) {

    }

    @Override
    public void loadDataError(HttpResult<String> response, String requestFlag) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
