/*
 * Handles a media player error for the video view. It logs the two codes and sets both the current
 * and the target state to -1. It shows the controller's error display when a controller exists and
 * forwards the error to the view's own error listener when one is set.
 */
package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

import com.huawei.fans.module.photograph.widget.UniversalVideoView;

public class UniversalVideoErrorListener implements MediaPlayer.OnErrorListener {
    public final UniversalVideoView view;

    public UniversalVideoErrorListener(UniversalVideoView view) {this.view = view;}


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        Log.d(UniversalVideoView.getLogTag(view), "Error: " + what + "," + extra);
        UniversalVideoView.setCurrentState(view, -1);
        UniversalVideoView.setTargetState(view, -1);
        if (UniversalVideoView.getMediaController(view) != null) {
            UniversalVideoView.getMediaController(view).showError();
        }

        if (UniversalVideoView.getOnErrorListener(view) != null) {
            if (UniversalVideoView.getOnErrorListener(view).onError(UniversalVideoView.getMediaPlayer(view), what, extra)) {
            }
        }
        // Returning true marks the error as handled, so the player does not go on to call its
        // completion listener.
        return true;
    }
}
