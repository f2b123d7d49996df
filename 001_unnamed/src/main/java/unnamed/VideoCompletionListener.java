/*
 * Handles playback completion for a UniversalVideoView by setting its current and target states to
 * 5. If the view has a media controller, it shows the completion state and logs the player's
 * playing flag and play state. It then forwards the event to the view's own completion listener
 * when one is set. Every access goes through UniversalVideoView's static accessors.
 */
package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

import com.huawei.fans.module.photograph.widget.UniversalVideoView;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final UniversalVideoView videoView;

    public VideoCompletionListener(UniversalVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        UniversalVideoView.setCurrentState(videoView, 5);
        UniversalVideoView.setTargetState(videoView, 5);

        if (UniversalVideoView.getMediaController(videoView) != null) {
            boolean playing = UniversalVideoView.getMediaPlayer(videoView).isPlaying();
            int state = UniversalVideoView.getPlayState(videoView);
            UniversalVideoView.getMediaController(videoView).showComplete();
            Log.d(UniversalVideoView.getLogTag(videoView), String.format("a=%s,b=%d", playing, state));

        }
        // The forwarded call passes the view's own media player rather than the mp argument
        // received here.
        if (UniversalVideoView.getOnCompletionListener(videoView) != null) {
            UniversalVideoView.getOnCompletionListener(videoView).onCompletion(UniversalVideoView.getMediaPlayer(videoView));
        }
    }
}
