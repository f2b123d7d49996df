/*
 * Callback contract for pull-to-refresh states and loading more items.
 */
package com.huawei.fans.forum.ui.widget.waterfall;

public interface PullToRefreshListener {
    public void pullToRefresh();

    public void releaseToRefresh();

    public void refreshing();

    public void loadMore();
}
