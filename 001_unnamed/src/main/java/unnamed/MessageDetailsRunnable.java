package unnamed;

import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;

public class MessageDetailsRunnable implements Runnable {
    public final LoadTask task;

    public MessageDetailsRunnable(LoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Loads the message details page for the task holder's activity, passing 0.
        MineMessageDetailsActivity.invokeLoadPage(this.task.holder.activity, 0);
    }
}
