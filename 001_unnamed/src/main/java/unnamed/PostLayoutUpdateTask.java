package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.VideoHolder;
import com.huawei.fans.video_player.VideoTask;

/**
 * Shows the holder's overlay icons for its player's state: the failed icon on error, the spinner
 * while preparing or buffering, and the play icon when playback is not requested.
 */
public class PostLayoutUpdateTask implements Runnable {
    public final VideoHolder holder;

    public PostLayoutUpdateTask(VideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        VideoTask player = VideoHolder.getPlayer(holder);
        if (player == null) {
            return;
        }
        boolean error = player.isError();
        boolean loading = !error && (player.isPlayerPreparing() || player.isBuffering());
        boolean paused = !error && !loading && !VideoHolder.isStartedOf(holder) && !player.isPlayerPlaying();
        VideoHolder.getFailedIcon(holder).setVisibility(error ? View.VISIBLE : View.GONE);
        VideoHolder.getProgressView(holder).setVisibility(loading ? View.VISIBLE : View.GONE);
        VideoHolder.getPlayIcon(holder).setVisibility(paused ? View.VISIBLE : View.GONE);
    }
}
