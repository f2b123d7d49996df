/*
 * Handles the HTTP reply to a private beta sign-up sent from PrivateBetaBaoMingActivity. A failed
 * request shows a toast chosen by status code. A successful reply is parsed as JSON, and its
 * result field decides between only refreshing the form's error items and leaving the screen. A
 * first sign-up opens the user's beta list and may close the earlier steps, while an edit hands
 * result code 1111 back to its caller and finishes.
 */
package unnamed;

import android.app.Activity;

import com.huawei.fans.module.privatebeta.activity.PrivateBetaListActivity;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaXieyiActivity;

import com.huawei.fans.R;
import com.huawei.fans.module.privatebeta.activity.MyPrivateBetaActivity;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaBaoMingActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BetaSignUpCallback extends TypedCallback<String> {
    public final PrivateBetaBaoMingActivity activity;

    public BetaSignUpCallback(PrivateBetaBaoMingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpResult<String> response) {
        // Status 403 gets its own message; every other failure code shares the generic failure
        // text.
        if (response.code() == 403) {
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.show(R.string.data_failed_tips);
        }
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String body = response.body();
        // Tracking and re-enabling the submit button happen before the body is parsed, so they
        // also run when the reply is a failure or is not valid JSON.
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.BETA_SIGN_UP, null, activity.betaid);
        activity.baoming_button.setEnabled(true);
        activity.baoming_button.setBackgroundColor(activity.getResources().getColor(R.color.text_color_blue));
        activity.baoming_button.setTextColor(activity.getResources().getColor(R.color.white));
        try {
            JSONObject jsonObject = new JSONObject(body);
            String resultValue = jsonObject.optString("result");
            // Only the exact string 0000 counts as success; optString yields an empty string when
            // result is missing, so a reply without it takes the failure branch.
            if (resultValue.equals("0000")) { // 0000成功
                PrivateBetaBaoMingActivity.refreshErrorItemsFrom(activity, jsonObject);
                ToastHelper.showText(jsonObject.optString("resultmsg"));

                // isEdit separates a first sign-up, which moves on to the user's list, from an
                // edit, which only returns to the screen that opened it.
                if (!activity.isEdit) {
                    MyPrivateBetaActivity.launchWithLogin(activity, "我的内测");
                    // Opened from one of the beta entries (modes 1 to 3): the steps that led
                    // here (beta list, agreement) are closed, so back returns to the entry.
                    if (activity.displayMode >= 1 && activity.displayMode <= 3) {
                        closeSignUpSteps();
                    }
                } else {
                    // Result code 1111 reaches the launching activity through setResult before
                    // this screen finishes.
                    activity.setResult(1111);
                    activity.finish();
                }
            } else {// 失败，不跳转，刷新界面
                // When errorfile is non-empty only the error items are refreshed; otherwise the
                // server's resultmsg is also shown as a toast.
                if (!StringUtils.isEmpty(jsonObject.optString("errorfile"))) {
                    PrivateBetaBaoMingActivity.refreshErrorItemsFrom(activity, jsonObject);
                } else {
                    PrivateBetaBaoMingActivity.refreshErrorItemsFrom(activity, jsonObject);
                    ToastHelper.showText(jsonObject.optString("resultmsg"));
                }
            }
        } catch (JSONException e) {
            // A body that is not JSON is only logged, and the button stays enabled from the steps
            // above.
            e.printStackTrace();
        }
    }

    /** Finishes the open beta list and agreement screens. */
    static void closeSignUpSteps() {
        // The isFinishing check keeps an activity that is already closing from being finished a
        // second time.
        for (Activity open : ActivityTracker.getActivities()) {
            if (open instanceof PrivateBetaListActivity || open instanceof PrivateBetaXieyiActivity) {
                if (!open.isFinishing()) {
                    open.finish();
                }
            }
        }
    }
}
