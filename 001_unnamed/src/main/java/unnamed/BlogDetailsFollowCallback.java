/*
 * Handles the reply to a follow request made from a blog details screen. While the request runs it
 * shows a loading dialog built from the fragment's activity, then maps the result code either to
 * marking the author as followed or to an error message.
 */
package unnamed;

import android.app.Dialog;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

public class BlogDetailsFollowCallback extends CircleApi.DialogCallback<BaseStateInfo> {

    public final BaseBlogDetailsFragment fragment;

    public BlogDetailsFollowCallback(BaseBlogDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Dialog initDialog() {
        return DialogUtils.createLoadingDialog((BaseActivity) fragment.getActivity());
    }

    @Override
    public void onSuccess(HttpResult<BaseStateInfo> result) {
        // The fragment may already be gone when the reply arrives, so its views are left untouched
        // in that case.
        if (fragment.isDestroyed()) {
            return;
        }
        BaseStateInfo info = result.body();
        final int code = info.getResult();
        final String msg = info.getMsg();
        switch (code) {
            case 0:
                markFollowed();
                break;
            case 6300:
                fragment.showErrorMessage(msg, R.string.msg_follow_self_error);
                break;
            // Unlike 6300 and 6201, code 6301 shows its error text and still marks the author as
            // followed.
            case 6301:
                fragment.showErrorMessage(msg, R.string.msg_followed_error);
                markFollowed();
                break;
            case 6201:
                fragment.showErrorMessage(msg, R.string.msg_no_user);
                break;
            default:
                fragment.showErrorMessage(msg, R.string.msg_operation_fail);
                break;
        }
    }

    /**
     * Does nothing when the fragment has no blog detail; otherwise it sets the follow flag to 1
     * and refreshes the follow-state and share-count views.
     */
    private void markFollowed() {
        if (BaseBlogDetailsFragment.getBlogDetail(fragment) != null) {
            BaseBlogDetailsFragment.getBlogDetail(fragment).setIsfollow(1);
            fragment.refreshFollowState();
            fragment.refreshShareCount();
        }
    }
}
