/*
 * Handles the HTTP reply to a beta sign-up request sent from PrivateBetaBaoMingEditActivity. On
 * success it logs an analytics event, re-enables and restyles the owner's button, parses the body
 * as JSON and passes it to the activity's static handleResponse. A "0000" result also shows the
 * server message, sets result code 1111 and closes the activity. On error it shows a toast picked
 * by the status code.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaBaoMingEditActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoMingCallback extends TypedCallback<String> {
    public final PrivateBetaBaoMingEditActivity owner;

    public BaoMingCallback(PrivateBetaBaoMingEditActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String s = response.body();
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.BETA_SIGN_UP, null, owner.betaid);
        // The button is re-enabled before parsing, so it becomes usable again whatever the
        // outcome, including an unparseable body.
        owner.baoming_button.setEnabled(true);
        owner.baoming_button.setBackgroundColor(owner.getResources()
                .getColor(R.color.text_color_blue));
        owner.baoming_button.setTextColor(owner.getResources().getColor(R.color.white));


        try {
            JSONObject jsondata = new JSONObject(s);
            // There are three outcomes. "0000" handles the reply, shows a toast and finishes. A
            // non-empty errorfile handles the reply with no toast. Anything else handles the reply
            // and shows resultmsg. optString gives an empty string for a missing key, so equals
            // never sees null.
            if (jsondata.optString("result").equals("0000")) {

                PrivateBetaBaoMingEditActivity.handleResponse(owner, jsondata);
                ToastHelper.showText(jsondata.optString("resultmsg"));

                owner.setResult(1111);
                owner.finish();

                return;
            } else {
                if (!StringUtils.isEmpty(jsondata
                        .optString("errorfile"))) {

                    PrivateBetaBaoMingEditActivity.handleResponse(owner, jsondata);

                    return;
                }
            }

            PrivateBetaBaoMingEditActivity.handleResponse(owner, jsondata);
            ToastHelper.showText(jsondata.optString("resultmsg"));

        } catch (JSONException e) {
            // A malformed body is only printed, with no toast and no handleResponse call.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(HttpResult<String> response) {
        int code = response.code();
        // 403 gets its own message and every other code gets the generic failure text.
        if (code == 403) {
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.show(R.string.data_failed_tips);
        }
    }
}
