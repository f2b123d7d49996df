/*
 * Callback for a forum operation request. The menu adapter shows loading in onStart and hides it
 * in onFinish. On a success reply, the fragment reloads the reply page that the holder's floor
 * sits on. Other result codes lead to a login check or an error message.
 */
package unnamed;

import android.app.Dialog;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BlogFloorInfo;

import org.json.JSONObject;

/**
 * 操作请求的回调:请求期间显示进度,成功后重新加载对应页
 */
public class ForumOperateCallback extends CircleApi.DialogCallback<JSONObject> {

    public final MenuItemCallback holder;
    public final BaseMenuAdapter progressController;

    public ForumOperateCallback(MenuItemCallback holder, BaseMenuAdapter progressController) {
        this.holder = holder;
        this.progressController = progressController;
    }

    @Override
    public Dialog initDialog() {
        return DialogUtils.createLoadingDialog(
                (BaseActivity) holder.fragment.getActivity());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        progressController.hideLoading();
    }

    @Override
    public void onStart(HttpRequest4<JSONObject, ? extends HttpRequest4> request) {
        super.onStart(request);
        progressController.showLoading();
    }

    @Override
    public void onSuccess(HttpResult<JSONObject> response) {
        // A reply that arrives after the fragment is destroyed is dropped, so no UI is touched.
        if (holder.fragment.isDestroyed()) {
            return;
        }
        JSONObject reply = response.body();
        String messageX = reply != null ? reply.optString("resultmsg") : null;
        // A missing body gives result -1, which falls to the error branch with a null message.
        int result = reply != null ? reply.optInt("result", -1) : -1;
        switch (result) {
            case 0:
                DialogUtils.closeDialog(progressController);
                BlogFloorInfo floorInfo = holder.floorInfo;
                // Reloads the floor's position as the page, or page 1 for the host post or when no
                // floor is held. For example, a reply floor at position 3 reloads page 3.
                int pagex = (floorInfo != null && !floorInfo.isHostPost()) ?
                        holder.floorInfo.getPosition() : 1;
                holder.fragment.loadReplyPage(pagex);
                break;
            case 2:
                // Result 2 goes to the fragment's network and login check instead of an error
                // message.
                holder.fragment.checkNetAndLoginState();
                break;
            default:
                holder.fragment.showErrorMessage(
                        messageX, R.string.msg_operation_fail);
                break;
        }
    }
}
