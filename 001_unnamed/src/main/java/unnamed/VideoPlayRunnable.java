/*
 * Task that, when run, starts the progress timer for the VideoHolder held by the given
 * PlayerCallback.
 */
package unnamed;

import com.huawei.fans.module.forum.adapter.holder.VideoHolder;

public class VideoPlayRunnable implements Runnable {

    public final PlayerCallback callback;

    public VideoPlayRunnable(PlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        VideoHolder.startProgressTimerFor(callback.holder);
    }
}
