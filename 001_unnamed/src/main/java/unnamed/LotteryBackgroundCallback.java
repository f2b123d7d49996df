/*
 * Handles a lottery-background response by parsing the body as JSON. When the result code is 0 and
 * the parsed bean has a non-empty background, that value is passed to
 * HwFansActivity.runUrlOnWorker for the activity.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.fans.HwFansActivity;
import com.huawei.fans.bean.LotteryBgBean;
import com.huawei.fans.module.circle.bean.CheckManagerBean;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryBackgroundCallback extends CircleApi.DialogCallback<String> {
    public final HwFansActivity activity;


    public LotteryBackgroundCallback(HwFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response.body());
            // Any result other than 0 leaves the activity untouched.
            int result = CheckManagerBean.getResult(jsonObject);
            if (result == 0) {
                LotteryBgBean bean = LotteryBgBean.parserLotteryBgStr(jsonObject.toString());
                if (!TextUtils.isEmpty(bean.getBackground())) {
                    HwFansActivity.runUrlOnWorker(activity, bean.getBackground());
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed; nothing is reported to the activity.
            e.printStackTrace();
        }
    }
}
