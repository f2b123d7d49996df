package unnamed;

import android.os.CancellationSignal;

/**
 * 取消信号触发时，取消加载并取消任务
 * Cancels the pending load and the task when the cancellation signal fires
 */
public class LoadCancelListener implements CancellationSignal.OnCancelListener {

    public final PrintLayoutTask task;

    public LoadCancelListener(PrintLayoutTask task) {
        this.task = task;
    }

    /**
     * Stops the owner's pending load first, then cancels the task itself, passing false.
     */
    @Override
    public void onCancel() {
        // 取消加载
        // Cancel the load
        task.owner.cancelLoad();
        task.cancel(false);
    }
}
