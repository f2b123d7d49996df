/*
 * Response callback that turns failures into toasts: a 403 status gets its own message, other
 * error statuses get a generic one, and a body whose result is not 0000 shows its resultmsg.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.signdays.adapter.SingEveryDayAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInCallback extends TypedCallback<String> {
    public final SingEveryDayAdapter adapter;

    public SignInCallback(SingEveryDayAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onError(HttpResult<String> response) {
        if (response.code() == 403) {
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.show(R.string.data_failed_tips);
        }
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String result = response.body();

        Logger5.i(result);
        try {
            JSONObject jsonObj = new JSONObject(result);
            String statu = jsonObj.optString("result");
            // optString returns an empty string for a missing result, which counts as a failure
            // here; malformed JSON only prints a stack trace.
            if (!statu.equals("0000")) {
                ToastHelper.showText(jsonObj.optString("resultmsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
