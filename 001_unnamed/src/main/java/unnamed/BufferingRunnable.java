package unnamed;

import android.widget.SeekBar;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoFragment;
import com.huawei.fans.video_player.IVideoTask;

/**
 * Shows the buffered share of the video (percent of the bar's max) as the seek bar's secondary
 * progress, for the fragment's own player only.
 */
public class BufferingRunnable implements Runnable {
    public final BlogVideoCallback callback;
    public final int percent;
    public final IVideoTask task;

    public BufferingRunnable(BlogVideoCallback callback, int percent, IVideoTask task) {
        this.callback = callback;
        this.percent = percent;
        this.task = task;
    }

    @Override
    public void run() {
        SeekBar bar = BlogDetailsVideoFragment.getSeekBar(callback.fragment);
        if (task == BlogDetailsVideoFragment.getPlayer(callback.fragment) && bar != null) {
            bar.setSecondaryProgress(bar.getMax() * percent / 100);
        }
    }
}
