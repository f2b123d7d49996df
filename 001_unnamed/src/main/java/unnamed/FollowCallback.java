/*
 * Handles the reply to a follow request made from a video blog page. While the request runs, a
 * loading dialog built from the fragment's activity is shown. On success, the reply's result code
 * decides between marking the author as followed and showing an error message.
 */
package unnamed;

import android.app.Dialog;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPageItemFragment;

public class FollowCallback extends CircleApi.DialogCallback<BaseStateInfo> {

    public final BlogDetailsVideoPageItemFragment fragment;

    public FollowCallback(BlogDetailsVideoPageItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Dialog initDialog() {
        return DialogUtils.createLoadingDialog((BaseActivity) fragment.getActivity());
    }

    @Override
    public void onSuccess(HttpResult<BaseStateInfo> response) {
        // A destroyed fragment gets no UI updates from a late reply.
        if (fragment.isDestroyed()) {
            return;
        }
        BaseStateInfo info = response.body();
        int result = info.getResult();
        String msg = info.getMsg();
        // Each listed code picks the fallback string resource passed to showErrorMessage. Code
        // 6301 also marks the blog as followed, so the page ends in the same followed state as
        // code 0.
        switch (result) {
            case 0:
                applyFollowState();
                break;
            case 6201:
                fragment.showErrorMessage(msg, R.string.msg_no_user);
                break;
            case 6300:
                fragment.showErrorMessage(msg, R.string.msg_follow_self_error);
                break;
            case 6301:
                fragment.showErrorMessage(msg, R.string.msg_followed_error);
                applyFollowState();
                break;
            default:
                fragment.showErrorMessage(msg, R.string.msg_operation_fail);
                break;
        }
    }

    /**
     * The follow flag is set only when blog details are loaded, but the follow state is refreshed
     * in either case.
     */
    private void applyFollowState() {
        BlogDetailInfo blogDetailInfo = fragment.getBlogDetailInfo();
        if (blogDetailInfo != null) {
            blogDetailInfo.setIsfollow(1);
        }
        fragment.refreshFollowState();
    }
}
