/*
 * Closes the live video portrait activity by calling finish on it when the attached view is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.base.live_video.WebLiveVideoPortraitActivity;

/** 关闭 */
public class FinishOnClickListener implements View.OnClickListener {

    public final WebLiveVideoPortraitActivity activity;

    public FinishOnClickListener(WebLiveVideoPortraitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
