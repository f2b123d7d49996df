package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPageItemFragment;

/**
 * Shows the video page's failed state: spinner and play icon hidden, failed icon shown, progress
 * ticks stopped.
 */
public class VideoPageErrorTask implements Runnable {
    public final VideoPageTask task;

    public VideoPageErrorTask(VideoPageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        BlogDetailsVideoPageItemFragment.getProgressIcon(task.fragment).setVisibility(View.GONE);
        BlogDetailsVideoPageItemFragment.getPlayIcon(task.fragment).setVisibility(View.GONE);
        BlogDetailsVideoPageItemFragment.getFailedIcon(task.fragment).setVisibility(View.VISIBLE);
        BlogDetailsVideoPageItemFragment.callCancelProgressTask(task.fragment);
    }
}
