package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoFragment;

/**
 * Playback failed: stops the seek bar timer, hides the spinner and play icon and shows the failed
 * icon, which reloads the video when tapped.
 */
public class ErrorRunnable implements Runnable {
    public final BlogVideoCallback callback;

    public ErrorRunnable(BlogVideoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        BlogDetailsVideoFragment.cancelProgressTask(callback.fragment);
        BlogDetailsVideoFragment.getProgressView(callback.fragment).setVisibility(View.GONE);
        BlogDetailsVideoFragment.getPlayIcon(callback.fragment).setVisibility(View.GONE);
        BlogDetailsVideoFragment.getFailedIcon(callback.fragment).setVisibility(View.VISIBLE);
    }
}
