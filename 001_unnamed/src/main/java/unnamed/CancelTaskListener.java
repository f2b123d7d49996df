package unnamed;

import android.os.AsyncTask;

import com.huawei.fans.module.forum.activity.PictureSelectorActivity;

/**
 * Cancels the picture loading task when its screen is destroyed.
 */
public class CancelTaskListener implements DialogCallbacks.OnCancelListener {

    public final PictureSelectorActivity activity;

    public final AsyncTask val$task;

    public CancelTaskListener(PictureSelectorActivity pictureSelectorActivity, AsyncTask asyncTask) {
        this.activity = pictureSelectorActivity;
        this.val$task = asyncTask;
    }

    @Override
    public void onDismiss() {
        // Skips a task already cancelled; cancel(true) may interrupt the task's running thread.
        if (!this.val$task.isCancelled()) {
            this.val$task.cancel(true);
        }
    }
}
