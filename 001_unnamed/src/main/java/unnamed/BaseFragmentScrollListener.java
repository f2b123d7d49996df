/*
 * Ties a RecyclerView's scroll state to the fragment's top popup and item callbacks. When
 * scrolling stops it logs the visible range, then hides the popup if the first child sits at top 0
 * and shows it otherwise, and finally calls startItem. Dragging and settling only hide the popup.
 * While scrolling, it passes the first two attached children to hideFirstItem and the last one to
 * hideLastItem. Every popup call first checks fragment.mTopPop for null.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.base.BaseFragment;

public class BaseFragmentScrollListener extends RecyclerView.OnScrollListener {

    private final BaseFragment fragment;

    public BaseFragmentScrollListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            RecyclerView.LayoutManager layout = recyclerView.getLayoutManager();
            if (layout instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layout;
                int lastPosition = linearManager.findLastVisibleItemPosition();
                int firstPosition = linearManager.findFirstVisibleItemPosition();
                Logger5.e("onRecyclerScrollListener lastposition = "
                        + lastPosition + "       firstPosition" + firstPosition);
            }
            if (recyclerView != null) {
                View childAt = recyclerView.getChildAt(0);
                // A first child whose top is exactly 0 means the list rests at its start. A top of
                // -40, or no child at all, falls to the branch that shows the popup.
                if (childAt != null && childAt.getTop() == 0) {
                    // 未滚动
                    if (fragment.mTopPop != null) {
                        fragment.mTopPop.dismissPopup();
                    }
                } else {
                    // 滚动
                    if (fragment.mTopPop != null) {
                        fragment.mTopPop.showPopup();
                    }
                }
            } else {
                if (fragment.mTopPop != null) {
                    fragment.mTopPop.showPopup();
                }
            }
            // Runs after the popup has been handled, on every idle state, always with 0 as the
            // second argument.
            fragment.startItem(recyclerView, 0);
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            if (fragment.mTopPop != null) {
                fragment.mTopPop.dismissPopup();
            }
        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            if (fragment.mTopPop != null) {
                fragment.mTopPop.dismissPopup();
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Needs a LinearLayoutManager; any other manager type fails this cast.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int childCount = manager.getChildCount();
        // The count covers only attached children, so with 0 children neither hide method is
        // called.
        if (childCount == 1) {
            View childAt = recyclerView.getChildAt(0);
            fragment.hideFirstItem(childAt);
        } else if (childCount > 1) {
            View childAtFirst = recyclerView.getChildAt(0);
            fragment.hideFirstItem(childAtFirst);
            View childAtSecond = recyclerView.getChildAt(1);
            fragment.hideFirstItem(childAtSecond);
            // With 5 children, indexes 0 and 1 go to hideFirstItem and index 4 to hideLastItem.
            // With 2 children, index 1 is passed to both methods.
            View childAtLast = recyclerView.getChildAt(childCount - 1);
            fragment.hideLastItem(childAtLast);
        }
    }
}
