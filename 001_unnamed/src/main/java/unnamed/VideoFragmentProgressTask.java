package unnamed;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoFragment;

import java.util.TimerTask;

/**
 * Moves the video details seek bar to the player's position on each tick.
 */
public class VideoFragmentProgressTask extends TimerTask {
    public final BlogDetailsVideoFragment fragment;

    public VideoFragmentProgressTask(BlogDetailsVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (BlogDetailsVideoFragment.getSeekBar(fragment) != null) {
            BlogDetailsVideoFragment.getSeekBar(fragment).setProgress(BlogDetailsVideoFragment.getFragmentPosition(fragment));
        }
    }
}
