package unnamed;

import android.app.Dialog;

import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.bean.forum.PublishPlateAndSubjectInfo;
import com.huawei.fans.module.forum.activity.publish.feedback.PublishOfFeedbackFragment;

/**
 * The frequency chosen in the LeverSelector goes into the publish info; the feedback view and the
 * send button are refreshed and the dialog closes.
 */
public class LeverListener extends BaseDialog.DialogCallback.DefaultCallback {
    public final PublishOfFeedbackFragment fragment;

    public LeverListener(PublishOfFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onManage(Dialog dialog, Object value, String reason) {
        super.onManage(dialog, value, reason);
        PublishPlateAndSubjectInfo publishInfo = fragment.getPublishInfo();
        if (publishInfo != null && value instanceof BaseStateInfo.NameValue) {
            publishInfo.setFrequency((BaseStateInfo.NameValue) value);
            fragment.getPublishController().getFeedbackHelper().updateFeedbackInfo();
            fragment.refreshSendState(true);
        }
        DialogUtils.closeDialog(dialog);
    }
}
