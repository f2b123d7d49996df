/*
 * HTTP callback for a list activity that parses a JSON string body and shows the server's
 * resultmsg as a toast whenever result is anything other than "0000". On HTTP failure it shows a
 * 403-specific toast or a generic error toast.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.fuli.activity.FuliListActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class FuliClickCallback extends TypedCallback<String> {

    public final FuliListActivity activity;

    public FuliClickCallback(FuliListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String stringResponse = response.body();
        Logger5.i(stringResponse);
        try {
            JSONObject jsonObject = new JSONObject(stringResponse);
            String result = jsonObject.optString("result");
            // optString returns an empty string when result is missing, and that also fails the
            // check, so the toast is shown.
            if (!result.equals("0000")) {
                ToastHelper.showText(jsonObject.optString("resultmsg"));
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged as a stack trace; no toast is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(HttpResult<String> response) {
        if (response.code() == 403) {
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.show(R.string.data_failed_tips);
        }
    }
}
