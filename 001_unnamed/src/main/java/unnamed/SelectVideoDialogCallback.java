/*
 * Dialog callback that, on confirm, hands the adapter's current selection to the video selector
 * activity.
 */
package unnamed;

import android.app.Dialog;

import com.huawei.fans.bean.forum.VideoMode;
import com.huawei.fans.module.forum.activity.publish.SelectorOfVideoToPublishActivity;

public class SelectVideoDialogCallback extends BaseDialog.DialogCallback.DefaultCallback {
    public final SelectorOfVideoToPublishActivity activity;

    public SelectVideoDialogCallback(SelectorOfVideoToPublishActivity selectorOfVideoToPublishActivity) {
        this.activity = selectorOfVideoToPublishActivity;
    }

    @Override
    public void onSure(Dialog dialog) {
        super.onSure(dialog);
        // The default confirm handling runs first, and the selection must be a VideoMode or null,
        // or the cast throws.
        activity.onItemChosen((VideoMode) activity.getAdapter().getSelected());
    }
}
