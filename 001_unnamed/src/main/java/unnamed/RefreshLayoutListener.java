package unnamed;

/**
 * 刷新控件的回调接口.
 */
public interface RefreshLayoutListener {
    void onEvent(@great RefreshLayout refreshLayout);
}
