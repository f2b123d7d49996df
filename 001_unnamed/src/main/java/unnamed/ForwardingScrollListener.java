/*
 * RecyclerView scroll listener that passes each onScrolled call, with its dx and dy, unchanged to
 * the owner.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class ForwardingScrollListener extends RecyclerView.OnScrollListener {

    public final SetOwner owner;

    public ForwardingScrollListener(SetOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.owner.onScrolled(recyclerView, dx, dy);
    }
}
