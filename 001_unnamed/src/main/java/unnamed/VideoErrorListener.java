/*
 * Handles a MediaPlayer error by showing a fixed toast and returning true, which tells MediaPlayer
 * the error was handled, so its completion listener is not called.
 */
package unnamed;

import android.media.MediaPlayer;

import com.huawei.fans.view.AutoPlayVideoView;

/**
 * 错误监听器
 */
public class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final AutoPlayVideoView view;

    public VideoErrorListener(AutoPlayVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        ToastHelper.showText("视频加载失败");
        return true;
    }
}
