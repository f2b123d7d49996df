package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaBaoMingEditActivity;
import com.huawei.fans.module.privatebeta.bean.PrivateBaomingBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sign-up to edit (geteditbeta): on "0000" the form is shown (event 10086), otherwise the server's message shows and the screen closes.
 */
public class QueryResultCallback extends TypedCallback<String> {
    public final PrivateBetaBaoMingEditActivity activity;

    public QueryResultCallback(PrivateBetaBaoMingEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        ToastHelper.show(response.code() == 403 ? R.string.data_return_403 : R.string.data_failed_tips);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String body = response.body();
        if (body == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            if ("0000".equals(json.optString("result"))) {
                PrivateBetaBaoMingEditActivity.getLoadingLayout(activity).setVisibility(View.GONE);
                activity.baoming_content.setVisibility(View.VISIBLE);
                activity.baomingBean = JsonUtils.parseJson(body, PrivateBaomingBean.class);
                activity.betaid = activity.baomingBean.getBeta().getBetaid();
                BusFactory.getBus().post(new Event<>(10086));
            } else {
                ToastHelper.showText(json.optString("resultmsg"));
                activity.finish();
            }
        } catch (JSONException e) {
            ToastHelper.show(R.string.data_failed_tips);
        }
    }
}
