/*
 * Completes setup of a UniversalVideoView once its MediaPlayer is ready. It updates the view's
 * state flags, passes the event to the view's own prepared listener and records the video size. It
 * then applies any pending seek, and starts playback or shows the controls depending on the target
 * state and on whether the surface already has the video's size.
 */
package unnamed;

import android.media.MediaPlayer;

import com.huawei.fans.module.photograph.widget.UniversalVideoView;

public class UniversalVideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final UniversalVideoView videoView;

    public UniversalVideoPreparedListener(UniversalVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        UniversalVideoView.setCurrentState(videoView, 2);

        UniversalVideoView.setCanPause(videoView, true);
        UniversalVideoView.setCanSeekBack(videoView, true);
        UniversalVideoView.setCanSeekForward(videoView, true);
        UniversalVideoView.setPreparedBeforeStart(videoView, true);

        if (UniversalVideoView.getMediaController(videoView) != null) {
            UniversalVideoView.getMediaController(videoView).hideLoading();
        }
        if (UniversalVideoView.getOnPreparedListener(videoView) != null) {
            // The outer listener receives the view's stored MediaPlayer rather than the mp
            // argument.
            UniversalVideoView.getOnPreparedListener(videoView).onPrepared(UniversalVideoView.getMediaPlayer(videoView));
        }
        if (UniversalVideoView.getMediaController(videoView) != null) {
            UniversalVideoView.getMediaController(videoView).setEnabled(true);
        }
        UniversalVideoView.setVideoWidth(videoView, mp.getVideoWidth());
        UniversalVideoView.setVideoHeight(videoView, mp.getVideoHeight());

        // The pending seek position is read once; a non-zero value is applied and is also used
        // below to decide whether a paused video shows its controls.
        int seekToPosition = UniversalVideoView.getSeekWhenPrepared(videoView);
        if (seekToPosition != 0) {
            videoView.seekTo(seekToPosition);
        }
        // When the video reports a size, the surface is fixed to that size, and playback or
        // controls are handled here only if the surface already matches. For example, a 1280x720
        // video on a 1280x720 surface with target state 3 starts at once, while a surface of
        // another size starts nothing in this method.
        if (UniversalVideoView.getVideoWidth(videoView) != 0 && UniversalVideoView.getVideoHeight(videoView) != 0) {
            videoView.getHolder().setFixedSize(UniversalVideoView.getVideoWidth(videoView),
                    UniversalVideoView.getVideoHeight(videoView));
            if (UniversalVideoView.getSurfaceWidth(videoView) == UniversalVideoView.getVideoWidth(videoView)
                    && UniversalVideoView.getSurfaceHeight(videoView) == UniversalVideoView.getVideoHeight(videoView)) {
                if (UniversalVideoView.getTargetState(videoView) == 3) {
                    videoView.start();
                    if (UniversalVideoView.getMediaController(videoView) != null) {
                        UniversalVideoView.getMediaController(videoView).show();
                    }
                } else if (!videoView.isPlaying()
                        && (seekToPosition != 0 || videoView.getCurrentPosition() > 0)) {
                    if (UniversalVideoView.getMediaController(videoView) != null) {
                        // Show the media controls when we're paused into a video and make 'em stick.
                        UniversalVideoView.getMediaController(videoView).show(0);
                    }
                }
            }
        } else {
            // We don't know the video size yet, but should start anyway.
            if (UniversalVideoView.getTargetState(videoView) == 3) {
                videoView.start();
            }
        }
    }
}
