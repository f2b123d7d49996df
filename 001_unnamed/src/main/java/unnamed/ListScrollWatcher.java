/*
 * Scroll listener for a TopicDetailFragmentHelper.score page. While scrolling, it passes visible
 * child views to that page's hide helpers. When scrolling stops, it shows or dismisses the page's
 * popup depending on whether the list rests exactly at its top.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

public class ListScrollWatcher implements AbsListView.OnScrollListener {

    public final TopicDetailFragmentHelper.score listPage;

    public ListScrollWatcher(TopicDetailFragmentHelper.score listPage) {
        this.listPage = listPage;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Children are indexed from the first visible row, so 0 is the top row and
        // visibleItemCount - 1 the bottom one; with no visible items, nothing is passed on.
        if (visibleItemCount == 1) {
            View firstItem = view.getChildAt(0);
            TopicDetailFragmentHelper.score.accessHideFirstItem(listPage, firstItem);

        } else if (visibleItemCount > 1) {
            View firstItem = view.getChildAt(0);
            TopicDetailFragmentHelper.score.accessHideFirstItem(listPage, firstItem);
             View seconditem = view.getChildAt(1);
             TopicDetailFragmentHelper.score.accessHideFirstItem(listPage, seconditem);
             View lastitem = view.getChildAt(visibleItemCount - 1);
             TopicDetailFragmentHelper.score.accessHideLastItem(listPage, lastitem);
         }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // The list counts as at the top only when position 0 is first visible and its view's
            // top edge is at 0; a null view or a partly scrolled first row shows the popup.
            if (view == null || view.getFirstVisiblePosition() != 0) {
                TopicDetailFragmentHelper.score.accessShowPopup(listPage);
            } else {
                View firstChildView = view.getChildAt(0);
                if (firstChildView == null || firstChildView.getTop() != 0) {
                    TopicDetailFragmentHelper.score.accessShowPopup(listPage);
                } else {
                    listPage.dismissPopup();
                }
            }
            TopicDetailFragmentHelper.score.accessStartItem(listPage, view, 0);

        }
    }
}
