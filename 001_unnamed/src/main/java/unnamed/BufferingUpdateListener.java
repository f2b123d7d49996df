/*
 * Forwards every buffering percentage reported by the media player to the video view through the
 * view's static updateBufferPercentage helper; the player argument itself is ignored.
 */
package unnamed;

import android.media.MediaPlayer;

import com.huawei.fans.module.photograph.widget.UniversalVideoView;

public class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    public final UniversalVideoView videoView;

    public BufferingUpdateListener(UniversalVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        UniversalVideoView.updateBufferPercentage(this.videoView, percent);
    }
}
