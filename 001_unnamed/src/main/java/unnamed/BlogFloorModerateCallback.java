/*
 * Handles the reply to a floor moderation request sent from a menu dialog. Around the request it
 * shows and hides the adapter's loading state, and it supplies a loading dialog from the
 * fragment's activity. On the reply it either closes the menu and reloads a reply page, or resets
 * the menu item's expiration and reports the problem through the fragment. All three fields are
 * fixed at construction.
 */
package unnamed;

import android.app.Dialog;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.ModeItemMenu;

import org.json.JSONObject;

public class BlogFloorModerateCallback extends CircleApi.DialogCallback<JSONObject> {
    public final BlogFloorMenuListener menuListener;
    public final BaseMenuAdapter dialog;
    public final ModeItemMenu menuItem;

    public BlogFloorModerateCallback(BlogFloorMenuListener menuListener, BaseMenuAdapter dialog, ModeItemMenu menuItem) {
        this.menuListener = menuListener;
        this.dialog = dialog;
        this.menuItem = menuItem;
    }

    @Override
    public Dialog initDialog() {
        // Casts the fragment's activity to BaseActivity, so a host of any other type throws
        // ClassCastException here.
        return DialogUtils.createLoadingDialog((BaseActivity) menuListener.fragment.getActivity());
    }

    @Override
    public void onError(HttpResult<JSONObject> result) {
        super.onError(result);
        // A failed request also resets the selected item's expiration, as the nonzero result codes
        // do in onSuccess.
        menuItem.resetNewExpiration();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        dialog.hideLoading();
    }

    @Override
    public void onStart(HttpRequest4 request) {
        super.onStart(request);
        dialog.showLoading();
    }

    @Override
    public void onSuccess(HttpResult<JSONObject> result) {
        JSONObject respJson;
        String err = null;
        // Once the fragment is destroyed, nothing is touched.
        if (menuListener.fragment.isDestroyed()) {
            return;
        }
        respJson = result.body();
        if (respJson != null) {
            err = respJson.optString("resultmsg");
        }
        /*
         * 接口返回结果
         * 0: 成功
         * 2: 检查网络与登录状态
         * 其他: 失败，显示错误提示
         */
        switch (respJson != null ? respJson.optInt("result", -1) : -1) {
            case 0: // 成功
                DialogUtils.closeDialog(dialog); // 关闭弹窗
                // The reload page is 1 for the host post or when floor info is missing, and
                // otherwise the floor's position. For example, a floor that is not the host post
                // and has position 7 calls loadReplyPage(7).
                int page = 1;
                BlogFloorInfo floorInfo = menuListener.floorInfo;
                if (floorInfo != null && !floorInfo.isHostPost()) {
                    page = menuListener.floorInfo.getPosition();
                }
                menuListener.fragment.loadReplyPage(page);
                break;
            case 2: // 检查网络与登录状态
                menuItem.resetNewExpiration();
                menuListener.fragment.checkNetAndLoginState();
                break;
            case -1: // 失败，显示后台返回的错误信息
            default:
                menuItem.resetNewExpiration();
                // With a null body err stays null; otherwise it holds the resultmsg text, or an
                // empty string when that key is absent. The string resource is passed alongside.
                menuListener.fragment.showErrorMessage(err, R.string.msg_operation_fail);
                break;
        }
    }
}
