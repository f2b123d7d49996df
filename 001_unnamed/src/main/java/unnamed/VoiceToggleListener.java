/*
 * On a click, toggles the adapter's voiceOn flag, swaps the voice icon and updates the video's
 * mute state, but only while the video is playing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.huawei.fans.R;
import com.huawei.fans.module.photograph.widget.UniversalVideoView;

public class VoiceToggleListener implements View.OnClickListener {
    public final PhotographAdapter adapter;
    public final UniversalVideoView videoView;
    public final ImageView voiceIcon;

    public VoiceToggleListener(PhotographAdapter adapter, UniversalVideoView videoView, ImageView voiceIcon) {
        this.adapter = adapter;
        this.videoView = videoView;
        this.voiceIcon = voiceIcon;
    }

    @Override
    public void onClick(View view) {
        // A null or paused video leaves the flag, icon and mute state unchanged, so the click does
        // nothing.
        if (videoView != null && videoView.isPlaying()) {
            // The flag is kept on the adapter rather than on this listener, so each listener built
            // on the same adapter sees the change.
            adapter.voiceOn = !adapter.voiceOn;
            voiceIcon.setImageResource(adapter.voiceOn ? R.mipmap.ic_open_voice : R.mipmap.ic_off_voice);
            videoView.setMute(adapter.voiceOn);
        }
    }
}
