package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.huawei.fans.R;
import com.huawei.fans.module.photograph.widget.UniversalVideoView;

/**
 * The sound button of a short video row: turns the sound of the playing video off or on, and keeps the choice
 * for the other rows.
 */
public class AudioToggleClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final UniversalVideoView videoView;
    public final ImageView audioIcon;

    public AudioToggleClickListener(VideoListAdapter adapter, UniversalVideoView videoView, ImageView audioIcon) {
        this.adapter = adapter;
        this.videoView = videoView;
        this.audioIcon = audioIcon;
    }

    @Override
    public void onClick(View view) {
        if (videoView == null || !videoView.isPlaying()) {
            return;
        }
        boolean mute = !FansPreferences.getInstance().isMute();
        FansPreferences.getInstance().setMute(mute);
        adapter.setMute(mute);
        audioIcon.setImageResource(mute ? R.mipmap.ic_open_voice : R.mipmap.ic_off_voice);
        videoView.setMute(mute);
    }
}
