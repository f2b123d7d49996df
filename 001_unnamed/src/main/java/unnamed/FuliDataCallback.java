/*
 * Turns a FuliFragment request's HTTP response into toasts. HTTP 403 and other errors each get a
 * fixed message, and a successful response shows the server's message when its result code is not
 * "0000".
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.fuli.activity.FuliFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class FuliDataCallback extends TypedCallback<String> {

    public final FuliFragment fragment;

    public FuliDataCallback(FuliFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(HttpResult<String> result) {
        if (result.code() == 403) {
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.show(R.string.data_failed_tips);
        }
    }

    @Override
    public void onSuccess(HttpResult<String> strHttpResult) {
        String jsons = strHttpResult.body();
        Logger5.i(jsons);
        try {
            JSONObject json = new JSONObject(jsons);
            // optString returns "" for a missing key, so a body without "result" is also treated
            // as a failure and toasts resultmsg, which may be empty.
            String result = json.optString("result");
            if (!result.equals("0000")) {
                String msg = json.optString("resultmsg");
                ToastHelper.showText(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
