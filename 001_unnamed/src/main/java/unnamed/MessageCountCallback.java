/*
 * Reads a JSON response of per-category counts, sums them and posts the total on the default
 * EventBus under event code 1069076. A failed request only shows the load_photolist_error toast.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import androidx.fragment.app.Fragment;
import com.huawei.fans.R;
import com.huawei.fans.eventbus.Event;

import org.json.JSONObject;

public class MessageCountCallback extends TypedCallback<String>{
    private final Fragment fragment;

    public MessageCountCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        ToastHelper.show(R.string.load_photolist_error);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String result = response.body();
        try {
            int total = 0;
            JSONObject jsonObject = new JSONObject(result);
            // Any result other than 0 still posts an event, with total 0; for example, result 1
            // posts 0.
            if (jsonObject.optInt("result") == 0) {
                // Each count is parsed from a string. A missing field yields an empty string,
                // parseInt throws, and the catch skips posting. Example: praise 2, privatepm 1,
                // system 0, at 3, comment 4 posts 10.
                total = Integer.parseInt(jsonObject.optString("praise"))
                        + Integer.parseInt(jsonObject.optString("privatepm"))
                        + Integer.parseInt(jsonObject.optString("system"))
                        + Integer.parseInt(jsonObject.optString("at"))
                        + Integer.parseInt(jsonObject.optString("comment"));
            }
            EventBus.getDefault().post(new Event<>(1069076, total));
        } catch (Exception ignored) {
        }
    }
}
