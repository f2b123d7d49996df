/*
 * Handles the string response for PrivateBetaBaoMingActivity. An error shows a toast, and a
 * success body is parsed as JSON and branched on its "result" field, either filling the screen or
 * closing it.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaBaoMingActivity;
import com.huawei.fans.module.privatebeta.bean.PrivateBaomingBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateBetaBaoMingCallback extends TypedCallback<String> {
    public final PrivateBetaBaoMingActivity activity;

    public PrivateBetaBaoMingCallback(PrivateBetaBaoMingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        // Status 403 gets its own message; any other error shows the generic failure text.
        if (response.code() == 403) {
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.show(R.string.data_failed_tips);
        }
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String jsonRecommend = response.body();
        Logger5.i(jsonRecommend);
        // A null body returns early, leaving the screen as it was.
        if (jsonRecommend == null) {
            return;
        }
        try {
            final JSONObject jsonObject = new JSONObject(jsonRecommend);
            // On "0000" the loading view is hidden and the content shown. The whole body is then
            // parsed into PrivateBaomingBean, its betaid stored, and event 10086 posted on the
            // bus.
            if (jsonObject.optString("result").equals("0000")) {
                PrivateBetaBaoMingActivity.getLoadingLayout(activity).setVisibility(View.GONE);
                activity.baoming_content.setVisibility(View.VISIBLE);
                activity.baomingData = JsonUtils.parseJson(jsonRecommend, PrivateBaomingBean.class);
                // betaid is read from the freshly parsed bean, so the parse must come first.
                activity.betaid = activity.baomingData.getBeta().getBetaid();
                Event event = new Event<>(10086);
                BusFactory.getBus().post(event);
            } else if (jsonObject.optString("result").equals("10307")) {
                ToastHelper.showText(activity.getResources().getString(R.string.private_baoming_change_toast));
                activity.finish();
            } else {
                ToastHelper.showText(jsonObject.optString("resultmsg"));
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
