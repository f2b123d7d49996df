package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.VideoHolder;

/**
 * After a player error: the progress timer stops and the row shows the failed icon (a tap on it
 * reloads).
 */
public class PlayerErrorRunnable implements Runnable {
    public final PlayerCallback callback;

    public PlayerErrorRunnable(PlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        VideoHolder.cancelTimerTask(callback.holder);
        VideoHolder.getFailedIcon(callback.holder).setVisibility(View.VISIBLE);
        callback.holder.postLayoutUpdate();
    }
}
