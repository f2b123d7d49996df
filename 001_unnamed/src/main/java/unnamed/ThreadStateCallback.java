package unnamed;

import android.app.Dialog;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

/**
 * The answer to sticking the user's own thread to the top of their posts, or taking it down.
 */
public class ThreadStateCallback extends CircleApi.DialogCallback<BaseStateInfo> {
    public final BaseBlogDetailsFragment fragment;
    public final boolean stick;

    public ThreadStateCallback(BaseBlogDetailsFragment fragment, boolean stick) {
        this.fragment = fragment;
        this.stick = stick;
    }

    @Override
    public Dialog initDialog() {
        return DialogUtils.createLoadingDialog((BaseActivity) fragment.getActivity());
    }

    @Override
    public void onSuccess(HttpResult<BaseStateInfo> response) {
        if (fragment.isDestroyed()) {
            return;
        }
        BaseStateInfo info = response.body();
        if (info.getResult() != 0) {
            fragment.showErrorMessage(info.getMsg(), R.string.msg_operation_fail);
            return;
        }
        BlogDetailInfo detail = fragment.getBlogDetailInfo();
        if (detail != null) {
            detail.setMypostisstick(stick ? 1 : 0);
        }
        ToastHelper.showText(info.getMsg());
    }
}
