/*
 * Passes each RecyclerView scroll callback, with its dx and dy deltas, unchanged to the
 * ScrollHost's onScrolled.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 将 RecyclerView 的滚动事件转发给宿主。
 */
public class ScrollForwarder extends RecyclerView.OnScrollListener {
    public final ScrollHost owner;

    public ScrollForwarder(ScrollHost owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        owner.onScrolled(recyclerView, dx, dy);
    }
}
