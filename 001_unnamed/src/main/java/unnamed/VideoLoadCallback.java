package unnamed;

import android.os.AsyncTask;

import com.huawei.fans.module.forum.activity.publish.SelectorOfVideoToPublishActivity;

/**
 * Cancels the video list load when the selector is destroyed.
 */
public class VideoLoadCallback implements DialogCallbacks.Callback {
    public final SelectorOfVideoToPublishActivity activity;
    public final AsyncTask task;

    public VideoLoadCallback(SelectorOfVideoToPublishActivity activity, AsyncTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onDismiss() {
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
    }
}
