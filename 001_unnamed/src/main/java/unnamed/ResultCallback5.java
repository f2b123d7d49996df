/*
 * Handles the response to a floor menu operation, showing a loading dialog from the fragment's
 * activity and the adapter's loading state while the request runs. On success it reads result and
 * resultmsg from the JSON body. A result of 0 shows a success message, closes the dialog and
 * resets the fragment's location; 2 calls resetNewExpiration and checks network and login; any
 * other value calls resetNewExpiration and shows a failure message. Request errors also call
 * resetNewExpiration.
 */
package unnamed;

import android.app.Dialog;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.ModeItemMenu;

import org.json.JSONObject;

public class ResultCallback5 extends CircleApi.DialogCallback<JSONObject> {

    public final ModeItemMenu menu;
    public final BaseMenuAdapter loadingView;
    public final BlogFloorMenuCallback menuCallback;

    public ResultCallback5(BlogFloorMenuCallback blogFloorMenuCallback, BaseMenuAdapter baseMenuAdapter, ModeItemMenu modeItemMenu) {
        menuCallback = blogFloorMenuCallback;
        loadingView = baseMenuAdapter;
        menu = modeItemMenu;
    }

    @Override
    public Dialog initDialog() {
        // The cast assumes the fragment's activity is a BaseActivity; any other type throws
        // ClassCastException.
        return DialogUtils.createLoadingDialog((BaseActivity) menuCallback.fragment.getActivity());
    }

    @Override
    public void onStart(HttpRequest4 request) {
        super.onStart(request);
        loadingView.showLoading();
    }

    @Override
    public void onError(HttpResult<JSONObject> response) {
        super.onError(response);
        menu.resetNewExpiration();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        loadingView.hideLoading();
    }

    @Override
    public void onSuccess(HttpResult<JSONObject> response) {
        // Nothing is touched once the fragment is destroyed, because every branch below calls into
        // it.
        if (menuCallback.fragment.isDestroyed()) {
            return;
        }

        JSONObject jsonObject = response.body();
        String resultmsg = null;
        if (jsonObject != null) {
            resultmsg = jsonObject.optString("resultmsg");
        }

        // A missing body leaves result at -1, and a missing key also yields -1, so both cases take
        // the failure branch.
        int result = -1;
        if (jsonObject != null) {
            result = jsonObject.optInt("result", -1);
        }
        switch (result) {
            case 0:
                menuCallback.fragment.showErrorMessage(resultmsg, R.string.msg_option_success);
                DialogUtils.closeDialog(loadingView);
                menuCallback.fragment.resetLocation();
                break;
            case 2:
                menu.resetNewExpiration();
                menuCallback.fragment.checkNetAndLoginState();
                break;
            default:
                menu.resetNewExpiration();
                menuCallback.fragment.showErrorMessage(resultmsg, R.string.msg_operation_fail);
                break;
        }
    }
}
