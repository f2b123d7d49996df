package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.base.BaseActivity;

/** Auto-plays the list's video in the play band when scrolling stops; stops the ones that leave it. */
public class RecyclerVideoScrollListener extends RecyclerView.OnScrollListener {
    public final BaseActivity activity;

    public RecyclerVideoScrollListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            BaseActivity.startItemFor(activity, recyclerView, 0);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int count = recyclerView.getChildCount();
        if (count > 0) {
            BaseActivity.hideFirstItemFor(activity, recyclerView.getChildAt(0));
            BaseActivity.hideLastItemFor(activity, recyclerView.getChildAt(count - 1));
        }
    }
}
