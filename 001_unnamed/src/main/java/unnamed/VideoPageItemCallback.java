package unnamed;

import android.app.Dialog;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

/**
 * Handles the result of an unfollow request made from a video detail page and updates that page's
 * follow state.
 */
public class VideoPageItemCallback extends CircleApi.DialogCallback<BaseStateInfo> {

    public final BaseBlogDetailsFragment fragment;

    public VideoPageItemCallback(BaseBlogDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Dialog initDialog() {
        return DialogUtils.createLoadingDialog((BaseActivity)fragment.getActivity());
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(HttpResult<BaseStateInfo> datas) {
        // The response can arrive after the fragment is gone, so all UI work is skipped then.
        if (fragment.isDestroyed()) {
            return;
        }
        BaseStateInfo stateInfo = datas.body();
        int result = stateInfo.getResult();
        String msg = stateInfo.getMsg();
        // Any non-zero result is a failure and is reported with the operation-failed string.
        if (result != 0) {
            fragment.showErrorMessage(msg,R.string.msg_operation_fail);
        } else {
            BlogDetailInfo blogDetailInfo = fragment.getBlogDetailInfo();
            // The follow flag and toast depend on loaded detail info, but the follow state is
            // refreshed either way.
            if (blogDetailInfo != null) {
                blogDetailInfo.setIsfollow(0);
                ToastHelper.showText(msg);
            }
            fragment.refreshFollowState();
        }

    }
}
