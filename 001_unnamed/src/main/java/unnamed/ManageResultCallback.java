package unnamed;

import android.app.Dialog;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.ModeItemMenu;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

import org.json.JSONObject;

/**
 * Result of a moderation request (moving the thread, or an action on a floor): on success the
 * dialog closes and the page of the floor (page 1 for the host post or a move) is reloaded; on
 * failure the chosen expiration is dropped again.
 */
public class ManageResultCallback extends CircleApi.DialogCallback<JSONObject> {
    public final BaseBlogDetailsFragment fragment;
    public final Dialog dialog;
    public final ModeItemMenu menuItem;
    public final BlogFloorInfo floorInfo;

    public ManageResultCallback(ManageCallback callback, PlateMoveDialog dialog) {
        this.fragment = callback.fragment;
        this.dialog = dialog;
        this.menuItem = null;
        this.floorInfo = null;
    }

    public ManageResultCallback(BlogFloorMenuCallback callback, BaseMenuAdapter dialog, ModeItemMenu menuItem) {
        this.fragment = callback.fragment;
        this.dialog = dialog;
        this.menuItem = menuItem;
        this.floorInfo = callback.floorInfo;
    }

    public ManageResultCallback(DetailsDialogListener callback, BaseMenuAdapter dialog, ModeItemMenu menuItem) {
        this.fragment = callback.fragment;
        this.dialog = dialog;
        this.menuItem = menuItem;
        this.floorInfo = callback.floorInfo;
    }

    @Override
    public Dialog initDialog() {
        return DialogUtils.createLoadingDialog((BaseActivity) fragment.getActivity());
    }

    @Override
    public void onError(HttpResult<JSONObject> result) {
        super.onError(result);
        resetExpiration();
    }

    @Override
    public void onSuccess(HttpResult<JSONObject> result) {
        if (fragment.isDestroyed()) {
            return;
        }
        JSONObject respJson = result.body();
        String err = respJson != null ? respJson.optString("resultmsg") : null;
        switch (respJson != null ? respJson.optInt("result", -1) : -1) {
            case 0:
                DialogUtils.closeDialog(dialog);
                int page = 1;
                if (floorInfo != null && !floorInfo.isHostPost()) {
                    page = floorInfo.getPosition();
                }
                fragment.loadReplyPage(page);
                break;
            case 2:
                resetExpiration();
                fragment.checkNetAndLoginState();
                break;
            default:
                resetExpiration();
                fragment.showErrorMessage(err, R.string.msg_operation_fail);
                break;
        }
    }

    private void resetExpiration() {
        if (menuItem != null) {
            menuItem.resetNewExpiration();
        }
    }
}
