package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.publish.video.PublishVideoHolder;

/**
 * The retry button of a failed video upload: the same video is picked again, which uploads it anew.
 */
public class VideoRetryClickListener extends DebouncedClickListener {
    public final PublishVideoHolder holder;

    public VideoRetryClickListener(PublishVideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        if (holder.publishTarget != null && holder.getVideoMode() != null) {
            holder.publishTarget.onVideoSelected(holder.getVideoMode(), true);
        }
    }
}
