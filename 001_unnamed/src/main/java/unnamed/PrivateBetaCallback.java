/*
 * Handles the string reply of a private-beta request for MyPrivateBetaActivity. On success with
 * result "0000" it shows the server message, closes the activity's dialog, empties listData and
 * starts an automatic refresh to reload it. Other results only show the message.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.privatebeta.activity.MyPrivateBetaActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateBetaCallback extends TypedCallback<String> {

    public final MyPrivateBetaActivity activity;

    public PrivateBetaCallback(MyPrivateBetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpResult<String> response) {
        if (null != activity.refreshLayout) {
            MyPrivateBetaActivity.finishLoadMore(activity,activity.refreshLayout);
        }
        // A 403 gets its own message; every other code shares the generic failure tip.
        if (response.code() == 403) {
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.show(R.string.data_failed_tips);
        }
        // super.onError runs last here, after load-more is stopped and the toast is shown.
        super.onError(response);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String body = response.body();
        Logger5.info(body);
        MyPrivateBetaActivity.getLoadingLayout(activity).setVisibility(View.GONE);
        activity.refreshLayout.setVisibility(View.VISIBLE);
        if (body == null) return;

        if (null != activity.refreshLayout) {
            MyPrivateBetaActivity.finishRefresh(activity,activity.refreshLayout);
        }
        try {
            JSONObject json = new JSONObject(body);

            if (json.optString("result").equals("0000")) {
                ToastHelper.showText(json.optString("resultmsg"));
                activity.dialog.dismiss();

                // Clearing listData first means the refresh that follows fills an empty list.
                activity.listData.clear();
                activity.refreshLayout.autoRefresh();
            } else {
                ToastHelper.showText(json.optString("resultmsg"));
            }
        } catch (JSONException e) {
            // A body that is not valid JSON gets the generic failure tip instead of a server
            // message.
            e.printStackTrace();
            ToastHelper.show(R.string.data_failed_tips);
        }

    }
}
