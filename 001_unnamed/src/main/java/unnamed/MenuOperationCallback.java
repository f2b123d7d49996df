/*
 * Runs a menu operation request: a loading dialog is built from the host activity, the adapter's
 * loading indicator is shown on start and hidden on finish, and the JSON reply's result code picks
 * the outcome. Errors and non-success codes call resetNewExpiration on the menu item.
 */
package unnamed;

import android.app.Dialog;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.ModeItemMenu;

import org.json.JSONObject;

public class MenuOperationCallback extends CircleApi.DialogCallback<JSONObject> {
    public final BaseMenuAdapter progress;
    public final MenuClickHandler outer;
    public  final ModeItemMenu menu;

    public MenuOperationCallback(MenuClickHandler outer, BaseMenuAdapter  progress,  ModeItemMenu menu){

        super();
        this.outer = outer;
        this.progress = progress;
        this.menu =  menu;
    }

    @Override
    public Dialog initDialog() {
       return DialogUtils.createLoadingDialog((BaseActivity)outer.host.getActivity());
    }

    @Override
    public void onError(HttpResult<JSONObject> response) {
        super.onError(response);
        menu.resetNewExpiration();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        progress.hideLoading();
    }

    @Override
    public void onStart(HttpRequest4<JSONObject, ? extends HttpRequest4> request) {
        super.onStart(request);
        progress.showLoading();

    }

    @Override
    public void onSuccess(HttpResult<JSONObject> response) {
        // A destroyed host gets no UI updates.
        if (outer.host.isDestroyed()) {
            return;
        }
        JSONObject json = response.body();
        String errorMsg = null;
        // Stays -1 when the body is null or lacks result, which falls to the default failure
        // branch.
        int result = -1;
        if (json != null) {
            errorMsg = json.optString("resultmsg");
        }
        if (json != null) {
            result = json.optInt("result", -1);
        }
        switch (result) {
            // Success shows the server message or success string, closes the dialog and reloads
            // the host location.
            case 0:
                outer.host.showErrorMessage(errorMsg, R.string.msg_option_success);
                DialogUtils.closeDialog(progress);
                //refresh
                outer.host.resetLocation();
                break;
            // Code 2 resets the item and asks the host to check network and login state, showing
            // no message.
            case 2:
                menu.resetNewExpiration();
                outer.host.checkNetAndLoginState();
                break;
            default:
                menu.resetNewExpiration();
                outer.host.showErrorMessage(errorMsg, R.string.msg_operation_fail);
                break;
        }
    }
}
