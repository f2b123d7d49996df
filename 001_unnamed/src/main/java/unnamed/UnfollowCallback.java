package unnamed;

import android.app.Dialog;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.VideoPagerItem;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPagerFragment;

/**
 * The answer to unfollowing the author of a video page: that page's thread is marked unfollowed.
 */
public class UnfollowCallback extends CircleApi.DialogCallback<BaseStateInfo> {
    public final BlogDetailsVideoPagerFragment fragment;
    public final BlogDetailInfo host;
    public final VideoPagerItem item;

    public UnfollowCallback(BlogDetailsVideoPagerFragment fragment, BlogDetailInfo host, VideoPagerItem item) {
        this.fragment = fragment;
        this.host = host;
        this.item = item;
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
        if (host != null) {
            host.setIsfollow(0);
            ToastHelper.showText(info.getMsg());
        }
        item.justUpdateVideoHolder();
        fragment.refreshFollowState();
    }
}
