package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.PublishPlateAndSubjectInfo;
import com.huawei.fans.module.forum.activity.publish.SelectorOfPlateToPublishActivity;
import com.huawei.fans.module.forum.activity.publish.SelectorOfSubjectToPublishActivity;

/**
 * Clicks in the plate-move dialog: the plate and subject rows open their selectors (which answer
 * through the event bus under the dialog's tag), cancel and OK go to the dialog's callback.
 */
public class PlateMoveClickListener implements View.OnClickListener {

    public final PlateMoveDialog dialog;

    public PlateMoveClickListener(PlateMoveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_plate) {
            PlateMoveDialog.getHostActivity(dialog).startActivity(SelectorOfPlateToPublishActivity.createIntent(
                    PlateMoveDialog.getHostActivity(dialog), PlateMoveDialog.getPlateList(dialog), PlateMoveDialog.getEventTag(dialog)));
        } else if (id == R.id.item_subject) {
            PublishPlateAndSubjectInfo info = dialog.getCurrentInfo() != null ? dialog.getCurrentInfo() : dialog.getOriginalInfo();
            if (info != null && info.getPlate() != null) {
                SelectorOfSubjectToPublishActivity.start(PlateMoveDialog.getHostActivity(dialog), info, false,
                        PlateMoveDialog.getEventTag(dialog));
            }
        } else if (id == R.id.btn_cancel) {
            if (dialog.mCallback != null) {
                dialog.mCallback.onCancle(dialog);
            } else {
                DialogUtils.closeDialog(dialog);
            }
        } else if (id == R.id.btn_ok) {
            if (dialog.mCallback != null) {
                dialog.mCallback.onManage(dialog, PlateMoveDialog.getItemMenu(dialog), PlateMoveDialog.getSubjectTitle(dialog));
            }
        }
    }
}
