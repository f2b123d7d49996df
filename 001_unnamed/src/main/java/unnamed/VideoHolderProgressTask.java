/*
 * Timer task that, on every run, has the VideoHolder post a layout update, sets its progress bar
 * to the holder's current position and fires its progress callback; the bar and the callback are
 * re-read on each run and skipped when null.
 */
package unnamed;

import com.huawei.fans.module.forum.adapter.holder.VideoHolder;

import java.util.TimerTask;

public class VideoHolderProgressTask extends TimerTask {
    public final VideoHolder videoHolder;

    public VideoHolderProgressTask(VideoHolder telecastVideoHolder) {
        this.videoHolder = telecastVideoHolder;
    }

    @Override
    public void run() {
        videoHolder.postLayoutUpdate();

        if (VideoHolder.getProgressBar(videoHolder) != null) {
            int newProgress = VideoHolder.currentPositionOf(videoHolder);
            VideoHolder.getProgressBar(videoHolder).setProgress(newProgress);
        }
        if (VideoHolder.getProgressCallbackOf(videoHolder) != null) {
            VideoHolder.getProgressCallbackOf(videoHolder).onProgressTick();
        }
    }
}
