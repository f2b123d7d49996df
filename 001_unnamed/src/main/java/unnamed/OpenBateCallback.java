/*
 * Handles the open beta data response. A non-zero result code shows the server's resultmsg and
 * closes the activity. Otherwise the body is parsed into the activity's openBateData, and event
 * 17895697 is posted when it has data. Load errors and malformed JSON both show the photo list
 * load error toast.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.bean.OpenBateBean;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.openbeta.activity.OpenBateActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenBateCallback extends TypedCallback<String> {

    public final OpenBateActivity activity;

    public OpenBateCallback(OpenBateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        ToastHelper.show(R.string.load_photolist_error);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String body = response.body();
        if (body == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(body);
            // A missing result key defaults to -1, which counts as failure and closes the screen.
            int result = jsonObject.optInt("result", -1);
            if (result != 0) {
                // 显示错误信息
                String resultMsg = jsonObject.optString("resultmsg");
                ToastHelper.showText(resultMsg);
                activity.finish();
                return;
            }

            activity.openBateData = JsonUtils.fromJson(body, OpenBateBean.class);
            if (activity.openBateData.getData() == null) {
                return;
            }
            Event e = new Event<>(17895697);
            BusFactory.getBus().post(e);
        } catch (JSONException e) {
            // Malformed JSON is printed and reported to the user as a load error.
            e.printStackTrace();
            ToastHelper.show(R.string.load_photolist_error);
        }
    }
}
