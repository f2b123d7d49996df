package unnamed;

import android.app.Dialog;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.SpecialStateInfo;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.fragment.ForumPageFragment;

import org.greenrobot.eventbus.EventBus;

/** A tab page after unfollowing its plate: the plate shows unfollowed; a refusal shows the server's message. */
public class UnfollowPlateCallback extends CircleApi.DialogCallback<SpecialStateInfo> {
    public final ForumPageFragment fragment;

    public UnfollowPlateCallback(ForumPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Dialog initDialog() {
        return DialogUtils.createLoadingDialog((BaseActivity) fragment.getActivity());
    }

    @Override
    public void onSuccess(HttpResult<SpecialStateInfo> response) {
        SpecialStateInfo body = response.body();
        if (body == null) {
            return;
        }
        if (body.getResult() == 0) {
            ForumPageFragment.setFavoriteId(fragment, 0L);
            ForumPageFragment.setFavorite(fragment, false);
            ForumPageFragment.getPlateDetails(fragment).setIsfavorite(false);
            ForumPageFragment.getDetailsAdapter(fragment).updatePlateDetails(ForumPageFragment.getPlateDetails(fragment));
            EventBus.getDefault().post(new Event<>(1064993, ForumPageFragment.getPlateInfo(fragment)));
        } else if (!StringUtils.isEmpty(body.getMsg())) {
            ToastHelper.showText(body.getMsg());
        } else {
            ToastHelper.show(R.string.msg_operation_fail);
        }
    }

    @Override
    public void onError(HttpResult<SpecialStateInfo> response) {
        super.onError(response);
        ToastHelper.show(R.string.msg_operation_fail);
    }
}
