/*
 * Logs a MediaPlayer error and turns it into a failure for the stored callback, with code -5 and a
 * fixed message. Returning false reports the error as unhandled, so MediaPlayer goes on to call
 * its completion listener if one is set.
 */
package unnamed;

import android.media.MediaPlayer;

public class VideoErrorListener3 implements MediaPlayer.OnErrorListener {
    public final QzonePublisher owner;
    public final ResultCallback3 callback;

    public VideoErrorListener3(QzonePublisher l, ResultCallback3 c) {
        this.owner = l;
        this.callback = c;
    }

    @Override
    public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
        ErrorResult err;
        SdkLogger.e("openSDK_LOG.QzonePublish", "publishToQzone() mediaplayer onError()");
        err = new ErrorResult(-5, "请选择有效的视频文件", null);
        this.callback.onFailure(err);
        return false;
    }
}
