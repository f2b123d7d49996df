package unnamed;

import android.app.Dialog;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.ModeItemMenu;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPagerFragment;

import org.json.JSONObject;

/**
 * The answer to a moderation of a video page (from its report menu or its plate move): on success
 * the dialog closes and the page's floors are reloaded from the floor acted on (page 1 for the
 * host post).
 */
public class VideoPagerMenuResultCallback extends CircleApi.DialogCallback<JSONObject> {
    public final BlogDetailsVideoPagerFragment fragment;
    public final BaseMenuAdapter dialog;
    public final BlogFloorInfo floorInfo;
    public final ModeItemMenu menuItem;

    public VideoPagerMenuResultCallback(VideoPagerMenuCallback menuCallback, BaseMenuAdapter dialog) {
        this.fragment = menuCallback.fragment;
        this.dialog = dialog;
        this.floorInfo = menuCallback.floorInfo;
        this.menuItem = null;
    }

    public VideoPagerMenuResultCallback(BlogDetailsVideoPagerFragment fragment, BaseMenuAdapter dialog, ModeItemMenu menuItem) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.floorInfo = null;
        this.menuItem = menuItem;
    }

    @Override
    public Dialog initDialog() {
        return DialogUtils.createLoadingDialog((BaseActivity) fragment.getActivity());
    }

    @Override
    public void onStart(HttpRequest4<JSONObject, ? extends HttpRequest4> request) {
        super.onStart(request);
        if (dialog != null) {
            dialog.showLoading();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (dialog != null) {
            dialog.hideLoading();
        }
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
        JSONObject json = result.body();
        String err = json != null ? json.optString("resultmsg") : null;
        switch (json != null ? json.optInt("result", -1) : -1) {
            case 0:
                DialogUtils.closeDialog(dialog);
                int page = floorInfo != null && !floorInfo.isHostPost() ? floorInfo.getPosition() : 1;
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
