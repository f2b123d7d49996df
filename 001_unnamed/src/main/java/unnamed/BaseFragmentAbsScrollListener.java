package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.huawei.fans.base.BaseFragment;

/** The list view form of BaseFragmentScrollListener: the back-to-top button and video auto-play. */
public class BaseFragmentAbsScrollListener implements AbsListView.OnScrollListener {
    private final BaseFragment fragment;

    public BaseFragmentAbsScrollListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            View first = view.getChildAt(0);
            if (fragment.mTopPop != null) {
                if (view.getFirstVisiblePosition() == 0 && first != null && first.getTop() == 0) {
                    fragment.mTopPop.dismissPopup();
                } else {
                    fragment.mTopPop.showPopup();
                }
            }
            fragment.startItem(view, 0);
        } else if (fragment.mTopPop != null) {
            fragment.mTopPop.dismissPopup();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int count = view.getChildCount();
        if (count > 0) {
            fragment.hideFirstItem(view.getChildAt(0));
            fragment.hideLastItem(view.getChildAt(count - 1));
        }
    }
}
