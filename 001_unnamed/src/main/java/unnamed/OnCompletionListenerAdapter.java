package unnamed;

import android.media.MediaPlayer;

import com.huawei.fans.view.AutoPlayVideoView;

/**
 * 播放完成后循环播放, as the list videos do.
 */
public class OnCompletionListenerAdapter implements MediaPlayer.OnCompletionListener {
    public final AutoPlayVideoView owner;

    public OnCompletionListenerAdapter(AutoPlayVideoView owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
    }
}
