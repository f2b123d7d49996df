/*
 * Handles the response to a request to join a plate, showing a loading dialog created in
 * initDialog while the request runs. Result 0 sets the activity's membership state to 1, copies it
 * into the plate details, refreshes the adapter, reloads the selected topic type and posts an
 * event carrying the plate item. Result 8210 sets state 2 and refreshes the details only. Any
 * other result shows the server message if there is one. Errors run the base handling and then
 * show a generic failure toast.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.app.Dialog;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;

/*
 * Callback for the plate membership request.
 */
public class JoinGroupCallback extends CircleApi.DialogCallback<BaseStateInfo> {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_ALREADY_JOINED = 8210;
    public final ForumPlateDetailsActivity activity;

    public JoinGroupCallback(ForumPlateDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpResult<BaseStateInfo> response) {
        // Base error handling runs before the toast.
        super.onError(response);
        // A failed operation.
        ToastHelper.show(R.string.msg_operation_fail);
    }

    @Override
    public void onSuccess(HttpResult<BaseStateInfo> response) {
        BaseStateInfo baseStateInfo = response.body();
        // A null body ends the callback silently, with no toast and no state change.
        if (baseStateInfo != null) {
            switch (baseStateInfo.getResult()) {
                case RESULT_SUCCESS:
                    // The activity's state is set first and then copied into the details object,
                    // so both hold the same value before the adapter redraws.
                    ForumPlateDetailsActivity.setInThisGroup(activity, 1);
                    ForumPlateDetailsActivity.getPlateDetails(activity).setInthisgroup(ForumPlateDetailsActivity.getInThisGroup(activity));
                    ForumPlateDetailsActivity.getDetailsAdapter(activity).updatePlateDetails(ForumPlateDetailsActivity.getPlateDetails(activity));
                    activity.onTopicTypeSelected(ForumPlateDetailsActivity.getSelectedType(activity));
                    // Other listeners receive the plate item under event code 1064992.
                    EventBus.getDefault().post(new Event<>(1064992, ForumPlateDetailsActivity.getPlateItem(activity)));
                    break;
                case RESULT_ALREADY_JOINED:
                    // Unlike the success case, this neither reloads topics nor posts an event.
                    ForumPlateDetailsActivity.setInThisGroup(activity, 2);
                    ForumPlateDetailsActivity.getPlateDetails(activity).setInthisgroup(ForumPlateDetailsActivity.getInThisGroup(activity));
                    ForumPlateDetailsActivity.getDetailsAdapter(activity).updatePlateDetails(ForumPlateDetailsActivity.getPlateDetails(activity));
                    break;
                default:
                    String msg = baseStateInfo.getMsg();
                    // An empty message shows nothing.
                    if (!StringUtils.isEmpty(msg)) {
                        ToastHelper.showText(msg);
                    }
                    break;
            }
        }
    }

    @Override
    public Dialog initDialog() {
        return DialogUtils.createLoadingDialog(activity);
    }
}
