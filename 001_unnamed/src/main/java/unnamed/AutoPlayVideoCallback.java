/*
 * Keeps an AutoPlayVideoView alongside a String-typed HTTP callback whose success and error
 * handlers both leave the result unused.
 */
package unnamed;

import com.huawei.fans.view.AutoPlayVideoView;

public class AutoPlayVideoCallback extends TypedCallback<String> {

    public final AutoPlayVideoView videoView;

    public AutoPlayVideoCallback(AutoPlayVideoView videoView) {
        this.videoView = videoView;
    }
    @Override
    public void onSuccess(HttpResult<String> httpResult) {

    }

    @Override
    public void onError(HttpResult<String> httpResult) {

    }
}
