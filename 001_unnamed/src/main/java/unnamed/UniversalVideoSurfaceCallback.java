/*
 * Ties a video view's surface lifecycle to its player. On creation the holder is stored and the
 * video opened. On a size change the size is recorded, and playback starts, after any pending
 * seek, when a player exists, the target state is 3 and the surface matches the video size. On
 * destruction the holder is cleared, the controller hidden, the view marked destroyed and the
 * player released.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.huawei.fans.module.photograph.widget.UniversalVideoView;

public class UniversalVideoSurfaceCallback implements SurfaceHolder.Callback {

    public final UniversalVideoView universalVideoView;

    public UniversalVideoSurfaceCallback(UniversalVideoView universalVideoView) {
        this.universalVideoView = universalVideoView;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // The size is stored before the checks, so it is kept even when playback does not start.
        UniversalVideoView.setSurfaceWidth(universalVideoView, w);
        UniversalVideoView.setSurfaceHeight(universalVideoView, h);
        // target state 3: playing
        boolean isValidState = (UniversalVideoView.getTargetState(universalVideoView) == 3);
        boolean hasValidSize = (UniversalVideoView.getVideoWidth(universalVideoView) == w) && (UniversalVideoView.getVideoHeight(universalVideoView) == h);
        if (UniversalVideoView.getMediaPlayer(universalVideoView) != null && isValidState && hasValidSize) {
            // A stored seek position of 0 is treated as no seek.
            if (UniversalVideoView.getSeekWhenPrepared(universalVideoView) != 0) {
                universalVideoView.seekTo(UniversalVideoView.getSeekWhenPrepared(universalVideoView));
            }
            universalVideoView.start();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        UniversalVideoView.setSurfaceHolder(universalVideoView, holder);
        UniversalVideoView.openVideo(universalVideoView);
        // Runs after openVideo, so the view hears the surface is ready only once opening has
        // begun.
        UniversalVideoView.onSurfaceReady(universalVideoView);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // after we return from this we can't use the surface any more
        UniversalVideoView.setSurfaceHolder(universalVideoView, null);
        // The controller is optional; it is hidden only when one is attached.
        if (UniversalVideoView.getMediaController(universalVideoView) != null)
            UniversalVideoView.getMediaController(universalVideoView).hide();
        UniversalVideoView.setSurfaceDestroyed(universalVideoView, true);
        UniversalVideoView.release(universalVideoView);
    }
}
