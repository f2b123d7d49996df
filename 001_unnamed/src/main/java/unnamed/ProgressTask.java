package unnamed;

import java.util.TimerTask;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPageItemFragment;

/**
 * Progress timer tick of the video page: moves the seek bar to the player's position and tells
 * the page's progress listeners.
 */
public class ProgressTask extends TimerTask {
    public final BlogDetailsVideoPageItemFragment fragment;

    public ProgressTask(BlogDetailsVideoPageItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (BlogDetailsVideoPageItemFragment.getSeekBar(fragment) != null) {
            BlogDetailsVideoPageItemFragment.getSeekBar(fragment)
                    .setProgress(BlogDetailsVideoPageItemFragment.callGetCurrentPosition(fragment));
        }
        fragment.onProgressTick();
    }
}
