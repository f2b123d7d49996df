/*
 * Sets a video page's seek bar secondary progress from a percentage when run.
 */
package unnamed;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPageItemFragment;
import com.huawei.fans.video_player.IVideoTask;

public class VideoProgressRunnable implements Runnable {
    public final VideoPageTask task;
    public final int           progressPercent;
    public final IVideoTask videoTask;

    public VideoProgressRunnable(VideoPageTask task, int progressPercent, IVideoTask videoTask) {
        this.task = task;
        this.progressPercent = progressPercent;
        this.videoTask = videoTask;
    }

    public void run() {
        // Computed in float and truncated, e.g. 40 percent of a duration of 250000 gives 100000;
        // the int cast drops any fraction.
        int progress = (int) (1.0f * progressPercent * videoTask.getDuration() / 100.0f);
        BlogDetailsVideoPageItemFragment.getSeekBar(task.fragment).setSecondaryProgress(progress);
    }
}
