/*
 * Fragment for a refreshable list screen that binds its recycler view, refresh layout and loading
 * view from fragment_snapshot_event. Those views are stored in fields inherited from
 * MineBaseListFragment. buildEventUrl forms the paged request address for the gethandphotoevent
 * endpoint from a start offset.
 */
package com.huawei.fans.module.snapshot.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.mine.base.MineBaseListFragment;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import unnamed.UrlConfig;
import unnamed.Logger5;
import androidx.annotation.Nullable;
import unnamed.RefreshLayout;
import unnamed.HttpResult;

public class SnapShotEventFragment extends MineBaseListFragment {

    @Override
    public int initTitle() {
        // Returning 0, which is not a valid resource id, means no title string resource is
        // supplied here.
        return 0;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_snapshot_event;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void initView() {
        // These fill the fields inherited from MineBaseListFragment with views from the bound
        // layout.
        mRecyclerView = (RecyclerView) $(R.id.recycler_list);
        mSmartrefreshLayout = (SmartRefreshLayout) $(R.id.smartrefresh_layout);
        mLoadView = (LinearLayout) $(R.id.ll_loading_progress_layout);
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * The offset comes from start and the page size is fixed at 20; start 0 yields the base URL
     * plus "&start=0&num=20". The URL is logged before it is returned.
     */
    public String buildEventUrl(int start) {
        String localBuilder = UrlConfig.getUrl("gethandphotoevent") + "&start=" +
                start + "&num=" +
                20;
        Logger5.e("jdoe", "url = " + localBuilder);
        return localBuilder;
    }

    @Override
    public void networkNotConnected() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadMore(@Nullable RefreshLayout load) {

    }

    @Override
    public void onRefresh(@Nullable RefreshLayout refresh) {

    }

    @Override
    public void loadDataSuccess(HttpResult<String> c, String url) {

    }

    @Override
    public void loadDataError(HttpResult<String> c, String url) {

    }
}
