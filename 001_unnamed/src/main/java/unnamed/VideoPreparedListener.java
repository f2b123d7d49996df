/*
 * Once the MediaPlayer is prepared, this notifies the AutoPlayVideoView, clears its started flag,
 * sets its playing flag through the static setters, and then records a play count, in that order.
 */
package unnamed;

import android.media.MediaPlayer;

import com.huawei.fans.view.AutoPlayVideoView;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AutoPlayVideoView owner;

    public VideoPreparedListener(AutoPlayVideoView videoView) {
        owner = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        owner.onPrepared();
        AutoPlayVideoView.setStarted(owner, false);
        AutoPlayVideoView.setVideoPlaying(owner, true);
        owner.recordPlayCount();
    }
}
