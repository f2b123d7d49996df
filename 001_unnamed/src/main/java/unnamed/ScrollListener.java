package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

/**
 * Once the user starts dragging a thread's list, its open popups and text selection close.
 */
public class ScrollListener extends RecyclerView.OnScrollListener {
    public final BaseBlogDetailsFragment fragment;

    public ScrollListener(BaseBlogDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.dismissPopupsAndMode();
        }
    }
}
