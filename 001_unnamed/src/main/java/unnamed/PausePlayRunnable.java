package unnamed;

import com.huawei.fans.module.forum.adapter.holder.VideoHolder;
import com.huawei.fans.video_player.IVideoTask;

/**
 * When the player pauses: the progress timer stops and the row redraws.
 */
public class PausePlayRunnable implements Runnable {
    public final PlayerCallback callback;
    public final IVideoTask task;

    public PausePlayRunnable(PlayerCallback callback, IVideoTask task) {
        this.callback = callback;
        this.task = task;
    }

    @Override
    public void run() {
        VideoHolder.cancelTimerTask(callback.holder);
        callback.holder.postLayoutUpdate();
    }
}
