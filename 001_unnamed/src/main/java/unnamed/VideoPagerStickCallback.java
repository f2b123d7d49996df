package unnamed;

import android.app.Dialog;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPagerFragment;

/**
 * The answer to sticking the thread of a video page to the top of the user's posts, or taking it
 * down: that page's thread keeps the new state.
 */
public class VideoPagerStickCallback extends CircleApi.DialogCallback<BaseStateInfo> {
    public final BlogDetailsVideoPagerFragment fragment;
    public final BlogDetailInfo host;
    public final boolean stick;

    public VideoPagerStickCallback(BlogDetailsVideoPagerFragment fragment, BlogDetailInfo host, boolean stick) {
        this.fragment = fragment;
        this.host = host;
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
        host.setMypostisstick(stick ? 1 : 0);
        ToastHelper.showText(info.getMsg());
    }
}
