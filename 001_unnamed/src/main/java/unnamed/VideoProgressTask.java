/*
 * Updates a video holder's UI once. It refreshes the layout if this task is still the holder's
 * active player, then sets the progress bar to the player's current position. It also dismisses
 * any option dialog from the progress callback. Finally it cancels the holder's timer task
 * unconditionally.
 */
package unnamed;

import com.huawei.fans.module.forum.adapter.holder.VideoHolder;
import com.huawei.fans.video_player.IVideoTask;

public class VideoProgressTask implements Runnable {

    public final PlayerCallback playerCallback;

    public final IVideoTask task;

    public VideoProgressTask(PlayerCallback playerCallback, IVideoTask task) {
        this.playerCallback = playerCallback;
        this.task = task;
    }

    @Override
    public void run() {
        // Reference comparison; a task replaced by another player skips the layout refresh but
        // still updates the progress bar.
        if (task == VideoHolder.getPlayer(playerCallback.holder)) {
            playerCallback.holder.postLayoutUpdate();
        }
        if (VideoHolder.getProgressBar(playerCallback.holder) != null) {
            VideoHolder.getProgressBar(playerCallback.holder).setProgress(task.getCurrentPosition());
        }
        if (VideoHolder.getProgressCallbackOf(playerCallback.holder) != null) {
            VideoHolder.getProgressCallbackOf(playerCallback.holder).dismissOptionDialog();
        }
        VideoHolder.cancelTimerTask(playerCallback.holder);
    }
}
