/*
 * Dialog cancel callback that stops an AsyncTask when onDismiss runs. The picture selector
 * activity and the task are fixed at construction, and only the task is used.
 */
package unnamed;

import android.os.AsyncTask;

import com.huawei.fans.module.forum.activity.PictureSelectorActivity;

/**
 * Cancels the picture loading task when its screen is destroyed.
 */
public class CancelTaskListener implements DialogCallbacks.OnCancelListener {

    public final PictureSelectorActivity activity;

    public final AsyncTask task;

    public CancelTaskListener(PictureSelectorActivity pictureSelectorActivity, AsyncTask asyncTask) {
        this.activity = pictureSelectorActivity;
        this.task = asyncTask;
    }

    @Override
    public void onDismiss() {
        // Cancelling only when the task is not already cancelled makes repeated dismissals no-ops;
        // passing true lets a running background thread be interrupted.
        if (!this.task.isCancelled()) {
            this.task.cancel(true);
        }
    }
}
