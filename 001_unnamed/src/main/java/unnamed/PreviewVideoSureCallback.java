/*
 * Dialog callback for the video preview: confirming runs the default onSure handling, then asks
 * the activity to post its video result.
 */
package unnamed;

import android.app.Dialog;

import com.huawei.fans.module.forum.activity.publish.PreviewOfVideoActivity;

public class PreviewVideoSureCallback extends BaseDialog.DialogCallback.DefaultCallback {

    public final PreviewOfVideoActivity activity;

    public PreviewVideoSureCallback(PreviewOfVideoActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onSure(Dialog dialog) {
        super.onSure(dialog);
        PreviewOfVideoActivity.postVideoResultFor(activity);
    }

}
