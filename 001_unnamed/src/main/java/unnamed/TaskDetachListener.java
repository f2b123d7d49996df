package unnamed;

import android.os.AsyncTask;

import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

/**
 * Cancels a detail screen's background task when its activity goes away.
 */
public class TaskDetachListener implements DialogCallbacks.Callback {
    public final BaseBlogDetailsFragment fragment;
    public final AsyncTask task;

    public TaskDetachListener(BaseBlogDetailsFragment fragment, AsyncTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onDismiss() {
        if (task != null) {
            task.cancel(true);
        }
    }
}
