package unnamed;

/**
 * Follows a refresh layout's header and footer through a pull: start, moves, release, finish, and
 * the header's reset once it has closed; plus the start and end of a refresh.
 */
public interface RefreshListener4 {

    void onHeaderStart(RefreshHeaderComponent header, int headerHeight, int extendHeight);

    void onHeaderMoved(RefreshHeaderComponent header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);

    void onHeaderReleased(RefreshHeaderComponent header, int headerHeight, int extendHeight);

    void onHeaderFinish(RefreshHeaderComponent header, boolean success);

    void onHeaderReset(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    void onFooterStart(KeepRule footer, int footerHeight, int extendHeight);

    void onFooterMoved(KeepRule footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight);

    void onFooterReleased(KeepRule footer, int footerHeight, int extendHeight);

    void onFooterFinish(KeepRule footer, boolean success);

    void onRefreshStart(RefreshLayout refreshLayout);

    void onRefreshEnd(RefreshLayout refreshLayout);
}
