package unnamed;

import android.widget.AbsListView;

import com.huawei.fans.module.photograph.fragment.SnapShotRecommendFragment;

/**
 * Autoplay of the recommended photos: while scrolling, rows leaving the screen stop their videos; when the list
 * comes to rest, the first row in the upper half plays (on Wi-Fi) or zooms its picture.
 */
public class SnapRecommendScrollListener implements AbsListView.OnScrollListener {
    public final SnapShotRecommendFragment fragment;

    public SnapRecommendScrollListener(SnapShotRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            SnapShotRecommendFragment.setRunningVideo(fragment, false);
            SnapShotRecommendFragment.playVideoInView(fragment, view, 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (visibleItemCount > 0) {
            SnapShotRecommendFragment.hideOutOfViewItems(fragment, view);
        }
    }
}
