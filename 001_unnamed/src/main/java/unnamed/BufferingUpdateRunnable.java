package unnamed;

import android.widget.SeekBar;

import com.huawei.fans.module.forum.adapter.holder.VideoHolder;
import com.huawei.fans.video_player.IVideoTask;

/**
 * Shows how much of the current video is buffered (a percent) as the seek bar's second progress.
 */
public class BufferingUpdateRunnable implements Runnable {
    public final PlayerCallback callback;
    public final int percent;
    public final IVideoTask task;

    public BufferingUpdateRunnable(PlayerCallback callback, int percent, IVideoTask task) {
        this.callback = callback;
        this.percent = percent;
        this.task = task;
    }

    @Override
    public void run() {
        SeekBar bar = VideoHolder.getProgressBar(callback.holder);
        if (task == VideoHolder.getPlayer(callback.holder) && bar != null) {
            bar.setSecondaryProgress(bar.getMax() * percent / 100);
        }
    }
}
