/*
 * Dialog callback run when the user confirms. It stores the feedback machine id as the phone type
 * on the shared plate-and-subject info, asks the fragment's feedback helper to update the feedback
 * info, and then refreshes the fragment's send state with true.
 */
package unnamed;

import android.app.Dialog;

import com.huawei.fans.bean.forum.PublishPlateAndSubjectInfo;
import com.huawei.fans.module.forum.activity.publish.feedback.PublishOfFeedbackFragment;

public class FeedbackSureListener extends BaseDialog.DialogCallback.DefaultCallback {
    public final PublishOfFeedbackFragment feedbackFragment;
    public final PublishPlateAndSubjectInfo plateAndSubjectInfo;

    public FeedbackSureListener(PublishOfFeedbackFragment feedbackFragment, PublishPlateAndSubjectInfo plateAndSubjectInfo) {
        this.feedbackFragment = feedbackFragment;
        this.plateAndSubjectInfo = plateAndSubjectInfo;
    }

    @Override
    public void onSure(Dialog dialog) {
        plateAndSubjectInfo.setPhonetype(MachineIdHelper.FeedbackHelper.getFeedbackMachineId());
        feedbackFragment.getPublishController().getFeedbackHelper().updateFeedbackInfo();
        feedbackFragment.refreshSendState(true);
    }

}
