package unnamed;

import android.os.AsyncTask;

import com.huawei.fans.module.forum.activity.publish.SelectorOfAppToPublishActivity;

/**
 * Cancels the app list load when the selector is destroyed.
 */
public class AppLoadCallback implements DialogCallbacks.Callback {
    public final SelectorOfAppToPublishActivity activity;
    public final AsyncTask task;

    public AppLoadCallback(SelectorOfAppToPublishActivity activity, AsyncTask task) {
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
