package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoFragment;

/**
 * Playback is starting: hides the spinner and the play and failed icons, and starts the seek bar
 * timer.
 */
public class StartPlaybackRunnable implements Runnable {
    public final BlogVideoCallback callback;

    public StartPlaybackRunnable(BlogVideoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        BlogDetailsVideoFragment.getProgressView(callback.fragment).setVisibility(View.GONE);
        BlogDetailsVideoFragment.getPlayIcon(callback.fragment).setVisibility(View.GONE);
        BlogDetailsVideoFragment.getFailedIcon(callback.fragment).setVisibility(View.GONE);
        BlogDetailsVideoFragment.startProgressTimer(callback.fragment);
    }
}
