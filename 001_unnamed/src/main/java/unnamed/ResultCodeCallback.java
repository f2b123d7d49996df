/*
 * Reports a request's outcome to the user by toast. An error shows a 403-specific or a generic
 * message. A successful body whose JSON result field is not "0000" shows its resultmsg text.
 */
package unnamed;

import com.huawei.fans.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultCodeCallback extends TypedCallback<String> {

    public final RecommendPresenter presenter;

    public ResultCodeCallback(RecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(HttpResult<String> response) {
        int errorCode = response.code();
        if (errorCode == 403) {
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.show(R.string.data_failed_tips);
        }
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String json = response.body();
        Logger.i(json);
        try {
            JSONObject obj = new JSONObject(json);
            // optString returns an empty string for a missing key, so a body without result also
            // counts as a failure. A body that is not valid JSON is only printed as a stack trace.
            String resultCode = obj.optString("result");
            if (!resultCode.equals("0000")) {
                ToastHelper.showText(obj.optString("resultmsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
