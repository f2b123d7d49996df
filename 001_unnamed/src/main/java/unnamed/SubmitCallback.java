package unnamed;

import android.app.Dialog;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsActiveFragment;

/**
 * Answer to sending the join fields: on success the post is loaded again so the join state shows.
 */
public class SubmitCallback extends CircleApi.DialogCallback<BaseStateInfo> {
    public final BlogDetailsActiveFragment fragment;

    public SubmitCallback(BlogDetailsActiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Dialog initDialog() {
        return DialogUtils.createLoadingDialog((BaseActivity) fragment.getActivity());
    }

    @Override
    public void onSuccess(HttpResult<BaseStateInfo> result) {
        BaseStateInfo body = result.body();
        int resultCode = body == null ? -1 : body.getResult();
        if (resultCode == 0) {
            ToastHelper.show(R.string.msg_join_activity_success);
            fragment.loadLocation(BlogDetailLocation.createLocationResetData(fragment.getLocation()));
        } else if (resultCode == 10000) {
            RealNameHelper.showRealNameDialogDefault(fragment.getActivity(), body.getAccounturl());
        } else {
            ToastHelper.showText(body == null ? null : body.getMsg());
        }
    }
}
