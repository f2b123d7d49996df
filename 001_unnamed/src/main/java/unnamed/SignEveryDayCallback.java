/*
 * Handles the reply to a sign request made for a SingEveryDayFragment. Failures become toasts, and
 * a successful reply branches on its "result" string: "0000" stores the signed flag and shows the
 * reward dialog from the parsed SignedBeans, "0002" starts a silent login, and any other value may
 * show a sign tip.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.signdays.bean.SignedBeans;
import com.huawei.fans.module.signdays.fragment.SingEveryDayFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class SignEveryDayCallback extends TypedCallback<String> {
    private final SingEveryDayFragment fragment;

    public SignEveryDayCallback(SingEveryDayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(HttpResult<String> response) {
        // A 403 code gets its own message; every other failure code shows the generic one.
        if (response.code() == 403) {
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
            if (json.optString("result") == null) {
                ToastHelper.show(R.string.msg_operation_params_error);
            } else if (json.optString("result").equals("0000")) {
                // The signed flag is set only once the result code reports a successful sign-in.
                FansPreferences.getInstance().setMyNameFlag("is_signed", true);
                // The body is parsed a second time, into SignedBeans, to read the credits and the
                // consecutive day count.
                SignedBeans jsonBean = JsonUtils.fromJson(body, SignedBeans.class, new JsonUtils.ClassRule[0]);
                if (jsonBean.getCredits() != null) {
                    for (int i = 0; i < jsonBean.getCredits().size(); i++) {
                        // Only credits whose name equals this literal open the dialog; several
                        // matching entries would open it several times.
                        if (jsonBean.getCredits().get(i).getName().equals("花瓣")) {
                            this.fragment.showSignSuccessDialog(jsonBean.getCredits().get(i).getValue() + "", jsonBean.getContinuedays() + "");
                        }
                    }
                }
            } else if (json.optString("result").equals("0002")) {
                LoginHelper.loginSilently();
            } else if (this.fragment.isNeedShowSign) {
                this.fragment.showSignTip();
                FansPreferences.getInstance().setMyNameFlag("isshowsigned", true);
            }
        } catch (JSONException e) {
            // A body that is not JSON is logged and the generic failure message is shown.
            e.printStackTrace();
            ToastHelper.show(R.string.data_failed_tips);
        }
    }
}
