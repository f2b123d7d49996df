/*
 * Reports sign-in request outcomes as toasts. An error shows a 403 message or a generic failure
 * message. A success body whose result is not the string 0000 shows the server's resultmsg.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.signdays.adapter.SingEveryDayAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到天数相关网络请求回调。
 */
public class SignDaysCallback extends TypedCallback<String> {

    public final SingEveryDayAdapter adapter;

    public SignDaysCallback(SingEveryDayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError(HttpResult<String> result) {
        Integer code = result.code();
        if (code == 403) {
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.show(R.string.data_failed_tips);
        }
    }

    @Override
    public void onSuccess(HttpResult<String> response) {

        String body = response.body();
        Logger5.i(body);
        try {
            JSONObject json = new JSONObject(body);
            String result = json.optString("result");
            // optString returns an empty string for a missing result, so such a body also shows
            // the toast. JSON parse failures only print a stack trace.
            if (!result.equals("0000")) {
                ToastHelper.showText(json.optString("resultmsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
