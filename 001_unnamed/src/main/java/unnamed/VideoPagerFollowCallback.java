package unnamed;

import android.app.Dialog;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.VideoPagerItem;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPagerFragment;

/**
 * The answer to following the author of a video page: that page's thread is marked followed (also
 * when the server says it already was).
 */
public class VideoPagerFollowCallback extends CircleApi.DialogCallback<BaseStateInfo> {
    public final BlogDetailsVideoPagerFragment fragment;
    public final BlogDetailInfo host;
    public final VideoPagerItem item;

    public VideoPagerFollowCallback(BlogDetailsVideoPagerFragment fragment, BlogDetailInfo host, VideoPagerItem item) {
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
        String msg = info.getMsg();
        switch (info.getResult()) {
            case 0:
                markFollowed();
                break;
            case 6201:
                fragment.showErrorMessage(msg, R.string.msg_no_user);
                break;
            case 6300:
                fragment.showErrorMessage(msg, R.string.msg_follow_self_error);
                break;
            case 6301:
                fragment.showErrorMessage(msg, R.string.msg_followed_error);
                markFollowed();
                break;
            default:
                fragment.showErrorMessage(msg, R.string.msg_operation_fail);
                break;
        }
    }

    private void markFollowed() {
        if (host != null) {
            host.setIsfollow(1);
        }
        item.justUpdateVideoHolder();
        fragment.refreshFollowState();
    }
}
