package unnamed;

import android.widget.AbsListView;

import com.huawei.fans.base.BaseActivity;

/** The list view form of RecyclerVideoScrollListener. */
public class ListVideoScrollListener implements AbsListView.OnScrollListener {
    public final BaseActivity activity;

    public ListVideoScrollListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            BaseActivity.startItemFor(activity, view, 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int count = view.getChildCount();
        if (count > 0) {
            BaseActivity.hideFirstItemFor(activity, view.getChildAt(0));
            BaseActivity.hideLastItemFor(activity, view.getChildAt(count - 1));
        }
    }
}
