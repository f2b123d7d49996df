/*
 * Handles the HTTP response for the private beta agreement screen. An error shows a toast, with a
 * separate message for status 403. A non-null success body reveals the content, hides the loading
 * layout and is parsed as JSON. A result of 0 stores the agreement HTML on the activity and posts
 * event 10082 on the bus; any other result shows resultmsg and closes the activity.
 */
package unnamed;

import android.view.View;
import com.huawei.fans.R;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaXieyiActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateBetaAgreementCallback extends TypedCallback<String> {
    public final PrivateBetaXieyiActivity activity;

    public PrivateBetaAgreementCallback(PrivateBetaXieyiActivity privateBetaXieyiActivity) {
        this.activity = privateBetaXieyiActivity;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        if (response.code() == 403) {
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.show(R.string.data_failed_tips);
        }
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        PrivateBetaXieyiActivity privateBetaXieyiActivity = this.activity;
        String body = response.body();
        if (body != null) {
            Logger5.i(body);
            // The content is revealed before parsing, so it stays visible even when the body turns
            // out not to be valid JSON.
            PrivateBetaXieyiActivity.getContent(privateBetaXieyiActivity).setVisibility(View.VISIBLE);
            PrivateBetaXieyiActivity.getLlLoadingProgressLayout(privateBetaXieyiActivity).setVisibility(View.GONE);
            try {
                JSONObject json = new JSONObject(body);
                // A missing result defaults to -1 and takes the failure branch. For example, a
                // body with only an agreement field closes the screen.
                if (json.optInt("result", -1) != 0) {
                    ToastHelper.showText(json.optString("resultmsg"));
                    privateBetaXieyiActivity.finish();
                    return;
                }
                // agreementHtml is assigned before the event is posted, so code handling that
                // event can read it.
                privateBetaXieyiActivity.agreementHtml = json.optString("agreement");
                Event event = new Event(10082);
                BusFactory.getBus().post(event);
            } catch (JSONException e) {
                // On a parse failure only the stack trace is printed: no toast is shown, and the
                // activity stays open with the loading layout hidden.
                e.printStackTrace();
            }
        }
    }
}
