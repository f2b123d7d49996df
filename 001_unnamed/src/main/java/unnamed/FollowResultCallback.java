/*
 * Handles the HTTP reply to a follow request made from a PhotographAdapter row. It parses the body
 * as JSON and shows a toast chosen by the "result" code. Only on result 0 does it tell the
 * adapter's callback that the row at the stored position is now followed. A body that is not valid
 * JSON is only printed, and no toast appears.
 */
package unnamed;

import com.huawei.fans.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowResultCallback extends TypedCallback<String> {

    public final PhotographAdapter adapter;

    public final int position;

    public FollowResultCallback(PhotographAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onError(HttpResult<String> response) {
        // Errors get only the base handling; no toast or state change happens here.
        super.onError(response);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        try {
            JSONObject object = new JSONObject(response.body());
            // A missing or non-integer result reads as -1, which shows the server's message.
            int reslut = object.optInt("result", -1);
            // Codes 6300 and 6301 only show a message. The follow state is reported as changed
            // only for result 0.
            if (reslut == 6300) {
                ToastHelper.showText(PhotographAdapter.getContext(adapter).getString(R.string.focus_on_yourself));
            } else if (reslut == 6301) {
                ToastHelper.showText(PhotographAdapter.getContext(adapter).getString(R.string.focus_on_already));
            } else if (reslut == 0) {
                ToastHelper.showText(PhotographAdapter.getContext(adapter).getString(R.string.focus_on_success));
                // The position was fixed when this callback was built, so it names the row that
                // was tapped when the request was sent.
                PhotographAdapter.getCallback(adapter).onStateChanged(position, true);
            } else {
                ToastHelper.showText(object.optString("resultmsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
