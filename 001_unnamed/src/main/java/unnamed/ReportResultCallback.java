/*
 * Handles the server reply to a report request. A loading indicator on reportType is shown when
 * the request starts and hidden when it finishes, and the JSON result code picks the outcome.
 */
package unnamed;

import com.huawei.fans.R;

import org.json.JSONObject;

public class ReportResultCallback extends TypedCallback<JSONObject> {

    public final ReportCallback reportCallback;

    public final ReportType reportType;

    public ReportResultCallback(ReportCallback reportCallback, ReportType reportType) {
        this.reportCallback = reportCallback;
        this.reportType = reportType;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.reportType.hideLoading();
    }

    @Override
    public void onStart(HttpRequest4 request) {
        super.onStart(request);
        this.reportType.showLoading();
    }

    @Override
    public void onSuccess(HttpResult<JSONObject> response) {
        // Nothing is shown once the fragment is destroyed.
        if (this.reportCallback.fragment.isDestroyed()) {
            return;
        }
        JSONObject jsonObject = response.body();
        String message = jsonObject != null ? jsonObject.optString("resultmsg") : null;
        // A missing body or result field gives -1. That falls to the failure branch, which shows
        // the server message or the default report-failure text.
        int result = jsonObject != null ? jsonObject.optInt("result", -1) : -1;
        if (result == 0) {
            DialogUtils.closeDialog(this.reportType);
            ToastHelper.show(R.string.msg_report_success);
        } else if (result == 2) {
            this.reportCallback.fragment.checkNetAndLoginState();
        } else {
            this.reportCallback.fragment.showErrorMessage(message, R.string.msg_report_fail);
        }
    }
}
