/*
 * Handles the server reply to a request made from a blog details fragment, showing a loading
 * dialog while it runs. Result 0 resets the fragment's location, result 2 rechecks network and
 * login state, and any other result shows the server's message. A failed request shows a generic
 * failure toast.
 */
package unnamed;

import android.app.Dialog;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

public class TextSubmitCallback extends CircleApi.DialogCallback<BaseStateInfo> {
    public final BaseBlogDetailsFragment fragment;
    public TextSubmitCallback(BaseBlogDetailsFragment fragment) {
        this.fragment=fragment;
    }

    @Override

    public void onSuccess(HttpResult<BaseStateInfo> response) {
        // A reply arriving after the fragment is destroyed is ignored.
        if (fragment.isDestroyed()) {
            return;
        }
        BaseStateInfo bean = response.body();
        int result = bean.getResult();
        String resultTips = bean.getMsg();
        switch (result) {
            case 0:
                fragment.resetLocation();
                break;
            case 2:
                // The login check is skipped when the fragment is no longer attached to an
                // activity.
                if (fragment.getActivity() == null) {
                    return;
                }
                fragment.checkNetAndLoginState();
                break;
            default:
                ToastHelper.showText(resultTips);
                break;
        }
    }
    @Override
    public void onFinish() {
        super.onFinish();
        fragment.stopRefresh();
    }

    @Override
    public Dialog initDialog() {
        return DialogUtils.createLoadingDialog((BaseActivity) fragment.getActivity());
    }

    @Override
    public void onError(HttpResult response) {
        super.onError(response);
        ToastHelper.show(R.string.OPERATION_fail);
    }
}
