/*
 * Ties a VideoHolder's player to the lifecycle of its drawing surface. When the surface is
 * created, a player that is not yet initialised is set up with the slide's video and this surface.
 * An existing player instead gets the surface as its display and is then reloaded after an error,
 * or started again if the holder was started. When the surface is destroyed, the holder pauses its
 * player.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.huawei.fans.bean.forum.VideoShow;
import com.huawei.fans.module.forum.adapter.holder.VideoHolder;

public class VideoSurfaceCallback implements SurfaceHolder.Callback {
    public final VideoHolder videoHolder;

    public VideoSurfaceCallback(VideoHolder holder) {
        this.videoHolder = holder;
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.Default.i("000000----------------->surfaceCreated");
        // Without a player there is nothing to attach the surface to.
        if (VideoHolder.getPlayer(this.videoHolder) == null) {
            return;
        }
        if (!VideoHolder.getPlayer(this.videoHolder).isPlayerInited()) {
            LogUtil.Default.i("00000000000000000000");
            // Without a slide there is no video to initialise with, so the player stays
            // uninitialised.
            if (VideoHolder.getVideoSlide(this.videoHolder) != null) {
                VideoShow initVideo = VideoHolder.getVideoSlide(this.videoHolder).getVideo();
                VideoHolder.getPlayer(this.videoHolder).initPlayer(initVideo, holder, VideoHolder.getPlayerCallback(this.videoHolder));
                return;
            }
            return;
        }
        VideoHolder.getPlayer(this.videoHolder).setDisplay(holder);
        if (VideoHolder.getPlayer(this.videoHolder).isError()) {
            LogUtil.Default.i("2222222222222222222222222");
            VideoHolder.reloadVideo(this.videoHolder);
            return;
        }
        LogUtil.Default.i("33333333333333333333");
        if (VideoHolder.isStartedOf(this.videoHolder)) {
            VideoHolder.startPlayerFor(this.videoHolder);
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The log message dereferences the pager item and its slide, so both must be non-null when
        // the surface is destroyed.
        LogUtil.Default.i("000000------   -------->surfaceDestroyed" + VideoHolder.getVideoPagerItem(this.videoHolder).getVideoslide().getSubject());
        this.videoHolder.pausePlayer();
    }
}
