/*
 * Posted UI step for the blog video fragment: hides its progress view, shows the play icon, moves
 * the seek bar (when present) to the task's current position, and cancels the fragment's progress
 * task.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoFragment;
import com.huawei.fans.video_player.IVideoTask;

public class ShowVideoRunnable implements Runnable {

    public final BlogVideoCallback callback;
    public final IVideoTask task;

    public ShowVideoRunnable(BlogVideoCallback callback, IVideoTask task) {
        this.callback = callback;
        this.task = task;
    }

    @Override
    public void run() {
        BlogDetailsVideoFragment.getProgressView(callback.fragment).setVisibility(View.GONE);
        BlogDetailsVideoFragment.getPlayIcon(callback.fragment).setVisibility(View.VISIBLE);
        // The seek bar is the only view here that is checked for null before use.
        if (BlogDetailsVideoFragment.getSeekBar(callback.fragment) != null) {
            BlogDetailsVideoFragment.getSeekBar(callback.fragment).setProgress(task.getCurrentPosition());
        }
        BlogDetailsVideoFragment.cancelProgressTask(callback.fragment);
    }
}
