/*
 * Handles the report dialog's submit on a user profile: takes the first text, or the second when
 * the first is empty, and reports the target user with it, or asks for input via a toast when both
 * are empty.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.activity.HisCenterActivity;

public class ReportSubmitListener extends BaseDialog.DialogCallback.DefaultCallback<ReportType, String> {
    public final HisCenterActivity activity;

    public ReportSubmitListener(HisCenterActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onManage(ReportType type, String text, String text1) {
        if (StringUtils.isEmpty(text)) {
            text = text1;
        }
        if (StringUtils.isEmpty(text)) {
            ToastHelper.show(R.string.msg_input_report_msg);
        } else {
            HisCenterActivity.reportUserFrom(activity, text, HisCenterActivity.fetchTargetUid(activity));
        }
    }
}
