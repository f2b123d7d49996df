/*
 * Click handler that flips the mute state of an AutoPlayVideoView. It acts only while the inner
 * video exists and is playing; clicks at any other time do nothing.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.view.AutoPlayVideoView;

public class MuteToggleListener implements View.OnClickListener {

    public final AutoPlayVideoView videoView;

    public MuteToggleListener(AutoPlayVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        if (AutoPlayVideoView.getVideoView(this.videoView) != null && AutoPlayVideoView.getVideoView(this.videoView).isPlaying()) {
            // The flag is toggled first and then read back, so the icon and the player both follow
            // the new value. When muted becomes true, the icon is set to ic_open_voice.
            AutoPlayVideoView.setMutedState(this.videoView, !AutoPlayVideoView.getMutedState(this.videoView));
            AutoPlayVideoView.getVoiceIcon(this.videoView).setImageResource(
                    AutoPlayVideoView.getMutedState(this.videoView) ? R.mipmap.ic_open_voice : R.mipmap.ic_off_voice
            );

            AutoPlayVideoView.getVideoView(this.videoView).setMute(AutoPlayVideoView.getMutedState(this.videoView));
        }
    }
}
