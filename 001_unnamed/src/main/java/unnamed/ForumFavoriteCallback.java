/*
 * Handles the server reply to a forum plate favorite request and shows a loading dialog while the
 * request runs. On result 0 or 3203 it stores the returned favorite id on the plate details
 * activity and derives the favorite flag from that id. It then writes the flag into the plate
 * details, refreshes the adapter, and posts an event carrying the plate item on the default
 * EventBus. Any other result shows the server message, or a generic failure toast when there is
 * none. Request errors show the failure toast after the parent's error handling.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.app.Dialog;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.SpecialStateInfo;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;

public class ForumFavoriteCallback extends CircleApi.DialogCallback<SpecialStateInfo> {

    public final ForumPlateDetailsActivity activity;

    public ForumFavoriteCallback(ForumPlateDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public Dialog initDialog() {
        return DialogUtils.createLoadingDialog(activity);
    }

    @Override
    public void onSuccess(HttpResult<SpecialStateInfo> response) {
        SpecialStateInfo body = response.body();
        // A null body changes no state and shows no toast.
        if (body != null) {
            switch(body.getResult()){
                case 0:
                case 3203:
                    ForumPlateDetailsActivity.setFavoriteId(activity, body.getFavid());
                    // The flag is true only for an id above zero; for example, favid 0 leaves the
                    // plate not favorited.
                    ForumPlateDetailsActivity.setFavorite(activity, ForumPlateDetailsActivity.getFavoriteId(activity) > 0);
                    ForumPlateDetailsActivity.getPlateDetails(activity).setIsfavorite(ForumPlateDetailsActivity.isFavorite(activity));
                    ForumPlateDetailsActivity.getDetailsAdapter(activity).updatePlateDetails(ForumPlateDetailsActivity.getPlateDetails(activity));
                    EventBus.getDefault().post(new Event<>(1064993, ForumPlateDetailsActivity.getPlateItem(activity)));
                    break;
                default:
                    if (!StringUtils.isEmpty(body.getMsg())) {
                        ToastHelper.showText(body.getMsg());
                    } else {
                        ToastHelper.show(R.string.msg_operation_fail);
                    }
                    break;
            }
        }
    }

    @Override
    public void onError(HttpResult<SpecialStateInfo> response) {
        super.onError(response);
        ToastHelper.show(R.string.msg_operation_fail);
    }


    @Override
    public void onFinish() {
        super.onFinish();
    }
}
