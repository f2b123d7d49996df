/*
 * Drives the UI around a comment moderation request whose response is a JSON object. onStart and
 * onFinish show and hide the loading state on the menu dialog. onSuccess reads the result code and
 * message from the body, then reloads replies, rechecks network and login, or shows an error.
 */
package unnamed;

import android.app.Dialog;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;

import org.json.JSONObject;

public class CommentModerateCallback extends CircleApi.DialogCallback<JSONObject> {
    public final CommentMenuCallback commentMenu;
    public final BaseMenuAdapter menuDialog;

    public CommentModerateCallback(CommentMenuCallback commentMenu, BaseMenuAdapter menuDialog) {
        super();
        this.commentMenu = commentMenu;
        this.menuDialog = menuDialog;
    }

    @Override
    public Dialog initDialog() {
        return DialogUtils.createLoadingDialog((BaseActivity) commentMenu.fragment.getActivity());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.menuDialog.hideLoading();
    }

    @Override
    public void onStart(HttpRequest4<JSONObject, ? extends HttpRequest4> request) {
        super.onStart(request);
        this.menuDialog.showLoading();
    }

    @Override
    public void onSuccess(HttpResult<JSONObject> response) {
        // A response that arrives after the fragment is destroyed is dropped without touching the
        // UI.
        if (this.commentMenu.fragment.isDestroyed()) {
            return;
        }
        String err_msg = null;
        JSONObject result = response.body();
        if (result != null) {
            err_msg = result.optString("resultmsg");
        }
        // A null body or a missing result key both yield -1, which falls through to the error
        // branch.
        int err_code = -1;
        if (result != null) {
            err_code = result.optInt("result", -1);
        }
        switch (err_code) {
            case 0:
                DialogUtils.closeDialog(this.menuDialog);
                int page = 1;
                // A null floor or the host post reloads page 1; for example, a reply floor whose
                // getPosition() returns 3 reloads page 3.
                if (!(this.commentMenu.floorInfo == null || this.commentMenu.floorInfo.isHostPost())) {
                    page = this.commentMenu.floorInfo.getPosition();
                }
                this.commentMenu.fragment.loadReplyPage(page);
                return;
            case 2:
                this.commentMenu.fragment.checkNetAndLoginState();
                return;
            default:
                break;
        }
        // Reached for every code other than 0 and 2; the server message, which may be null, is
        // passed along with the generic failure string.
        this.commentMenu.fragment.showErrorMessage(err_msg, R.string.msg_operation_fail);
    }
}
