package unnamed;

import android.app.Dialog;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.SpecialStateInfo;
import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;

import com.huawei.fans.eventbus.Event;

import org.greenrobot.eventbus.EventBus;

/** The plate screen after unfollowing the plate: the plate shows unfollowed; a refusal shows the server's message. */
public class ForumUnfavoriteCallback extends CircleApi.DialogCallback<SpecialStateInfo> {
    public final ForumPlateDetailsActivity activity;

    public ForumUnfavoriteCallback(ForumPlateDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public Dialog initDialog() {
        return DialogUtils.createLoadingDialog(activity);
    }

    @Override
    public void onSuccess(HttpResult<SpecialStateInfo> response) {
        SpecialStateInfo body = response.body();
        if (body == null) {
            return;
        }
        if (body.getResult() == 0) {
            ForumPlateDetailsActivity.setFavoriteId(activity, 0L);
            ForumPlateDetailsActivity.setFavorite(activity, false);
            ForumPlateDetailsActivity.getPlateDetails(activity).setIsfavorite(false);
            ForumPlateDetailsActivity.getDetailsAdapter(activity).updatePlateDetails(ForumPlateDetailsActivity.getPlateDetails(activity));
            EventBus.getDefault().post(new Event<>(1064993, ForumPlateDetailsActivity.getPlateItem(activity)));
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
