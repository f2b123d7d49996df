package unnamed;

import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;

public class MessageDetailsRunnable implements Runnable {
    public final SendMessageCallback task;

    public MessageDetailsRunnable(SendMessageCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Reloads the first page of the chat once a message was sent.
        MineMessageDetailsActivity.invokeLoadPage(this.task.sendTask.activity, 0);
    }
}
