/*
 * Completion callback that restarts the finished MediaPlayer and switches it to looping, so
 * playback repeats instead of stopping.
 */
package unnamed;

import android.media.MediaPlayer;

/**
 * 播放完成后循环播放
 */
public class LoopingCompletionListener implements MediaPlayer.OnCompletionListener{

    public final SingleLayoutListAdapter adapter;

    public LoopingCompletionListener(SingleLayoutListAdapter vlw) {
        adapter = vlw;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        /*播放完成, 继续播放*/
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
    }
}
