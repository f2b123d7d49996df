/*
 * On every scroll callback, reports the RecyclerView's absolute horizontal and vertical scroll
 * offsets to the host instead of the per-event dx and dy deltas.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 把 RecyclerView 的水平和垂直滚动偏移量回调给宿主。
 */
public class OffsetScrollListener extends RecyclerView.OnScrollListener {
    public final RefreshHost host;

    public OffsetScrollListener(RefreshHost host) {
        this.host = host;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        host.onScrollOffsetChanged(rv.computeHorizontalScrollOffset(),
                rv.computeVerticalScrollOffset());
    }
}
