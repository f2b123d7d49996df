package unnamed;

import com.huawei.fans.module.forum.adapter.holder.VideoHolder;
import com.huawei.fans.video_player.IVideoTask;

/**
 * When the player reloads the video: the progress timer stops until it plays again, and the row
 * redraws.
 */
public class PlayerReloadRunnable implements Runnable {
    public final PlayerCallback callback;
    public final IVideoTask task;

    public PlayerReloadRunnable(PlayerCallback callback, IVideoTask task) {
        this.callback = callback;
        this.task = task;
    }

    @Override
    public void run() {
        VideoHolder.cancelTimerTask(callback.holder);
        callback.holder.postLayoutUpdate();
    }
}
