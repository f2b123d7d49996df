package unnamed;

import androidx.annotation.NonNull;

/**
 * A layout the user pulls down to refresh its content and up to load more; what its listeners
 * and the screens work with.
 */
public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setEnableOverScrollDrag(boolean enabled);

    RefreshLayout setEnableNestedScroll(boolean enabled);

    RefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled);

    RefreshLayout setRefreshFooter(@NonNull KeepRule footer);

    RefreshLayout setOnRefreshListener(EventListener listener);

    RefreshLayout setOnLoadMoreListener(BaseCallback listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout setScrollable(boolean scrollable);

    /** Opens the header and refreshes as if the user had pulled. */
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);

    boolean isRefreshing();

    boolean isLoading();

    @NonNull
    RefreshState getState();

    RefreshHeaderComponent getRefreshHeader();

    void setVisibility(int visibility);

    void setEnabled(boolean enabled);

    void setOverScrollMode(int mode);
}
