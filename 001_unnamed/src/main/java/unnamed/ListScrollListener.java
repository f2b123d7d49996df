/*
 * Drives a TopButtonPopup from a list's scroll events. On every scroll it shows or hides the
 * popup's image depending on whether the first item is at position 0, and passes the first, second
 * and last visible rows to the popup's hide helpers. On idle it dismisses or shows the popup, then
 * plays items from position 0; touch scrolls and flings dismiss it.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

public class ListScrollListener implements AbsListView.OnScrollListener {

	public final RecommendPresenter.TopButtonPopup popupHelper;

	public ListScrollListener(RecommendPresenter.TopButtonPopup popupHelper) {
		this.popupHelper = popupHelper;
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The image reappears at the top only when auto play is on; away from the top it is hidden
		// regardless of that setting.
		if (0 == firstVisibleItem) {
			if ((RecommendPresenter.TopButtonPopup.getImageView(popupHelper).getVisibility() == View.GONE) &&
					RecommendPresenter.TopButtonPopup.isAutoPlay(popupHelper)) {
				RecommendPresenter.TopButtonPopup.getImageView(popupHelper).setVisibility(View.VISIBLE);
			}
		} else {
			if ((RecommendPresenter.TopButtonPopup.getImageView(popupHelper).getVisibility() == View.VISIBLE)) {
				RecommendPresenter.TopButtonPopup.getImageView(popupHelper).setVisibility(View.GONE);
			}

		}


		// With one visible row only the first-row helper runs; with two rows, index 1 gets both
		// the first-row and the last-row helper.
		if (visibleItemCount == 1) {
			View item = absListView.getChildAt(0);
			RecommendPresenter.TopButtonPopup.hideFirstOf(popupHelper, item);
		} else if (visibleItemCount > 1) {
			View firstItem = absListView.getChildAt(0);
			RecommendPresenter.TopButtonPopup.hideFirstOf(popupHelper, firstItem);
			View secondItem = absListView.getChildAt(1);
			RecommendPresenter.TopButtonPopup.hideFirstOf(popupHelper, secondItem);
			View lastItem = absListView.getChildAt(visibleItemCount - 1);
			RecommendPresenter.TopButtonPopup.hideLastOf(popupHelper, lastItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		switch (scrollState) {
			case SCROLL_STATE_IDLE:
				// Dismissal needs the list fully at the top, with first position 0 and the first
				// child's top at 0; a partly scrolled first row shows the popup instead.
				if (null != absListView &&
						absListView.getFirstVisiblePosition() == 0 &&
						absListView.getChildAt(0) != null &&
						absListView.getChildAt(0).getTop() == 0) {
					popupHelper.dismissPopup();
				} else {
					RecommendPresenter.TopButtonPopup.show4(popupHelper);
				}
				RecommendPresenter.TopButtonPopup.playItem(popupHelper, absListView, 0);
				break;

			case SCROLL_STATE_TOUCH_SCROLL:
				Logger5.i("SCROLL_STATE_TOUCH_SCROLL");
				popupHelper.dismissPopup();
				break;

			case SCROLL_STATE_FLING:
				popupHelper.dismissPopup();
				break;

			default:
				break;
		}
	}

}
