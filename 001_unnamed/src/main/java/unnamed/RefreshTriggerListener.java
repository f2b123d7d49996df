/*
 * Passes each load-more event from the refresh layout straight to helper.loadMore; the layout
 * argument is not used.
 */
package unnamed;

import androidx.annotation.NonNull;

public class RefreshTriggerListener implements BaseCallback {
    public final TopicDetailFragmentHelper helper;

    public RefreshTriggerListener(TopicDetailFragmentHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        helper.loadMore();

    }
}
