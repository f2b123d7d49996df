package unnamed;

import android.os.AsyncTask;

import com.huawei.fans.module.mine.activity.PrivateMessagePictureSelectorActivity;

/**
 * Stops the picture selector's gallery load when the screen goes away.
 */
public class PictureSelectorTaskCanceler implements DialogCallbacks.OnCancelListener {
    public final PrivateMessagePictureSelectorActivity activity;
    public final AsyncTask task;

    public PictureSelectorTaskCanceler(PrivateMessagePictureSelectorActivity activity, AsyncTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onDismiss() {
        if (!task.isCancelled()) {
            task.cancel(true);
        }
    }
}
