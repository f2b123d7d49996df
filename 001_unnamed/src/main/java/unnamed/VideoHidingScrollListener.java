/*
 * Scroll listener for a forum board's list. It hides the activity's video view on every
 * scroll-state change and every scroll step, then passes the event on to the base listener.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;

public class VideoHidingScrollListener extends RecyclerView.OnScrollListener {
    public final ForumPlateDetailsActivity activity;

    public VideoHidingScrollListener(ForumPlateDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        activity.hideVideoView();
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Called for each scroll step, so hideVideoView runs many times during one fling and must
        // stay cheap to call repeatedly.
        activity.hideVideoView();
        super.onScrolled(recyclerView, dx, dy);
    }
}
