/*
 * Records a MediaPlayer's video size on a UniversalVideoView and logs it. When both sides are
 * non-zero, it fixes the surface buffer to that size and asks for a new layout.
 */
package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

import com.huawei.fans.module.photograph.widget.UniversalVideoView;

public class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final UniversalVideoView universalVideoView;

    public VideoSizeListener(UniversalVideoView universalVideoView) {
        this.universalVideoView = universalVideoView;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // The width and height arguments are not used; the size is read back from the player.
        UniversalVideoView.setVideoWidth(universalVideoView, mediaPlayer.getVideoWidth());
        UniversalVideoView.setVideoHeight(universalVideoView, mediaPlayer.getVideoHeight());
        Log.d(UniversalVideoView.getLogTag(universalVideoView), String.format("onVideoSizeChanged width=%d,height=%d", UniversalVideoView.getVideoWidth(universalVideoView), UniversalVideoView.getVideoHeight(universalVideoView)));
        // A zero side, as with audio-only media or before the size is known, leaves the surface
        // and layout unchanged. A 1280 by 720 video sets a 1280x720 buffer.
        if (UniversalVideoView.getVideoWidth(universalVideoView) != 0 && UniversalVideoView.getVideoHeight(universalVideoView) != 0) {
            universalVideoView.getHolder().setFixedSize(UniversalVideoView.getVideoWidth(universalVideoView), UniversalVideoView.getVideoHeight(universalVideoView));
            universalVideoView.requestLayout();
        }
    }
}
