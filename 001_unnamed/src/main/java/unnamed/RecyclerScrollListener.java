package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView form of ListScrollListener: the small ad icon shows only at the top (with
 * auto-play on); the back-to-top button shows once scrolling stops away from the top; videos play
 * or stop by where their rows are.
 */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final RecommendPresenter.TopButtonPopup popup;

    public RecyclerScrollListener(RecommendPresenter.TopButtonPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean atTop = recyclerView.computeVerticalScrollOffset() == 0;
        View image = RecommendPresenter.TopButtonPopup.getImageView(popup);
        if (image != null) {
            if (atTop) {
                if (image.getVisibility() == View.GONE && RecommendPresenter.TopButtonPopup.isAutoPlay(popup)) {
                    image.setVisibility(View.VISIBLE);
                }
            } else if (image.getVisibility() == View.VISIBLE) {
                image.setVisibility(View.GONE);
            }
        }
        int count = recyclerView.getChildCount();
        if (count > 0) {
            RecommendPresenter.TopButtonPopup.hideFirstOf(popup, recyclerView.getChildAt(0));
            RecommendPresenter.TopButtonPopup.hideLastOf(popup, recyclerView.getChildAt(count - 1));
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (recyclerView.computeVerticalScrollOffset() == 0) {
                popup.dismissPopup();
            } else {
                RecommendPresenter.TopButtonPopup.show4(popup);
            }
            RecommendPresenter.TopButtonPopup.playItem(popup, recyclerView, 0);
        } else {
            popup.dismissPopup();
        }
    }
}
