/*
 * Handles the server reply to a circle-status request for one friend. A JSON result of 0 sets the
 * friend's circle status to 2 and redraws the adapter. Any other result shows the server message
 * or a generic failure toast.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.circle.bean.MyFriendBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleStatusCallback extends TypedCallback<String> {

    public final CircleFriendsAdapter adapter;
    public final MyFriendBean item;

    public CircleStatusCallback(CircleFriendsAdapter adapter, MyFriendBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        ToastHelper.showText(CircleFriendsAdapter.getContext(adapter).getResources().getString(R.string.OPERATION_fail));
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        try {
            JSONObject result = new JSONObject(response.body());
            // A missing result key defaults to -1 and takes the failure branch.
            if (result.optInt("result", -1) == 0) {
                item.setCircleStatus(2);
                adapter.notifyDataSetChanged();
            } else {
                // Falls back to the localized failure text when resultmsg is absent.
                ToastHelper.showText(result.optString("resultmsg", CircleFriendsAdapter.getContext(adapter).getResources().getString(R.string.OPERATION_fail)));
            }
        } catch (JSONException e) {
            // A body that is not valid JSON is only logged; no toast is shown.
            e.printStackTrace();
        }
    }
}
