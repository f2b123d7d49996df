package unnamed;

import com.huawei.fans.module.forum.adapter.holder.VideoHolder;

/**
 * Once the player is prepared: a video the user already started plays, and the row redraws.
 */
public class PreparedRunnable implements Runnable {
    public final PlayerCallback callback;

    public PreparedRunnable(PlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (VideoHolder.isStartedOf(callback.holder)) {
            VideoHolder.startPlayerFor(callback.holder);
        }
        callback.holder.postLayoutUpdate();
    }
}
