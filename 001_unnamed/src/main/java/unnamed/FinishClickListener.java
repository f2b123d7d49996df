/*
 * Click listener that closes the full-screen live video activity it holds by calling finish on it,
 * whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.base.live_video.WebLiveVideoFullScreenActivity;

public class FinishClickListener implements View.OnClickListener {
    public final WebLiveVideoFullScreenActivity activity;

    public FinishClickListener(WebLiveVideoFullScreenActivity webLiveVideoFullScreenActivity) {
        this.activity = webLiveVideoFullScreenActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
