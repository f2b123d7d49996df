/*
 * Adds paging state to the fragment base and wires the SmartRefreshLayout pull-to-refresh and
 * load-more gestures to this fragment. initData attaches this fragment as the combined listener,
 * and setRefreshMode later switches which gestures are enabled.
 */
package com.huawei.fans.module.mine.base;

import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;

import unnamed.EventListener;
import unnamed.BaseCallback;
import unnamed.OnRefreshLoadMoreListener;

public abstract class MineBaseListFragment extends MineBaseFragment
        implements OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Current page, starting at LOAD_REFRESH_START, which is 1.
     */
    public int start = LOAD_REFRESH_START;

    public int pageCount;

    @Override
    public void initData() {
        // Skipped when no refresh layout has been bound.
        if (mSmartrefreshLayout != null) {
            mSmartrefreshLayout.setOnRefreshLoadMoreListener(this);
        }
    }

    /**
     * 根据模式设置刷新控件的开关与监听
     */
    public void setRefreshMode(int refreshMode) {
        // Modes: 0 disables both gestures and clears the listener, 1 enables both, 2 allows
        // load-more only, 3 allows refresh only; any other value leaves the layout as it is.
        // mSmartrefreshLayout must be non-null, since it is not checked here.
        switch (refreshMode) {
            case 0:
                mSmartrefreshLayout.setEnableLoadMore(false);
                mSmartrefreshLayout.setEnableRefresh(false);
                mSmartrefreshLayout.setOnRefreshLoadMoreListener((OnRefreshLoadMoreListener) null);
                break;
            case 1:
                mSmartrefreshLayout.setEnableRefresh(true);
                mSmartrefreshLayout.setEnableLoadMore(true);
                mSmartrefreshLayout.setOnRefreshLoadMoreListener(this);
                break;
            case 2:
                mSmartrefreshLayout.setEnableLoadMore(true);
                mSmartrefreshLayout.setEnableRefresh(false);
                // The cast succeeds only if the concrete fragment is a BaseCallback; the cast
                // below likewise needs an EventListener.
                mSmartrefreshLayout.setOnLoadMoreListener((BaseCallback) this);
                break;
            case 3:
                mSmartrefreshLayout.setEnableLoadMore(false);
                mSmartrefreshLayout.setEnableRefresh(true);
                mSmartrefreshLayout.setOnRefreshListener((EventListener) this);
                break;
            default:
                break;
        }
    }
}
