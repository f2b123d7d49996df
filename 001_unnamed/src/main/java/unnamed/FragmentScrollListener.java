/*
 * Scroll listener tied to a SmallVideoListFragment_new. While the list scrolls, it passes the
 * first, second and last on-screen child views to the fragment's static hide delegates. On
 * scroll-state changes it shows or dismisses the fragment's mTopPop popup, and once scrolling is
 * idle it calls delegatePlayItem.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.huawei.fans.module.smallvideolist.fragment.SmallVideoListFragment_new;

public class FragmentScrollListener implements AbsListView.OnScrollListener {
    public final SmallVideoListFragment_new fragment;

    public FragmentScrollListener(SmallVideoListFragment_new fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Child indices count from the first on-screen row, not from the adapter start; with zero
        // visible items nothing is passed.
        if (visibleItemCount == 1) {// 只可见一条item
            // 第一条item
            View firstItem = view.getChildAt(0);
            SmallVideoListFragment_new.delegateHideFirstItem(fragment, firstItem);
        } else if (visibleItemCount > 1) {// 可见多条item

            // 第一条item
            View firstItem = view.getChildAt(0);
            SmallVideoListFragment_new.delegateHideFirstItem(fragment, firstItem);

            // 第二条item
            View secondItem = view.getChildAt(1);
            // The second child goes through the first-item delegate as well, not the last-item
            // one.
            SmallVideoListFragment_new.delegateHideFirstItem(fragment, secondItem);

            // 最后一条item
            View lastItem = view.getChildAt(visibleItemCount - 1);
            // With exactly two visible items, child 1 reaches both delegates, once as the second
            // child and once as the last.
            SmallVideoListFragment_new.delegateHideLastItem(fragment, lastItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        LogUtil.e("snapshotrecommendfragment       setOnScrollListener     SCROLL_STATE  =" + scrollState);

        if (scrollState == SCROLL_STATE_IDLE) { // 滚动停止

            // 回到第一个item
            if (null != absListView && absListView.getFirstVisiblePosition() == 0) {
                View firstItem = absListView.getChildAt(0);
                // The popup is dismissed only when the list rests exactly at its top; position 0
                // scrolled up by a few pixels gives getTop() below 0, so it is shown instead, as
                // it is for a null first child.
                if (null != firstItem && firstItem.getTop() == 0) {
                    if (fragment.mTopPop != null) {
                        fragment.mTopPop.dismissPopup();
                    }
                } else if (fragment.mTopPop != null) {

                    fragment.mTopPop.showPopup();
                }
            } else {
                if (fragment.mTopPop != null) {
                    fragment.mTopPop.showPopup();
                }
            }

            /**
             * 滚动状态变化播放
             */
            SmallVideoListFragment_new.delegatePlayItem(fragment, absListView, 0);
        } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) { // 滚动时

            // Dragging dismisses the popup, as does flinging below.
            if (fragment.mTopPop != null) {
                fragment.mTopPop.dismissPopup();
            }
        } else if (scrollState == SCROLL_STATE_FLING) {// 滚动抛扔
            if (fragment.mTopPop != null) {
                fragment.mTopPop.dismissPopup();
            }
        }

    }
}
