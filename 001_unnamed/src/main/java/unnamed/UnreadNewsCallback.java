package unnamed;

import com.huawei.fans.MainFragment;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getmyunreadnews: {"result":0,"newscount":N}; the count goes out as event 1069075 (red dot on
 * the Mine tab, launcher badge).
 */
public class UnreadNewsCallback extends TypedCallback<String> {
    public final MainFragment fragment;

    public UnreadNewsCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        try {
            JSONObject json = new JSONObject(response.body());
            if (json.optInt("result", -1) == 0) {
                BusFactory.getBus().post(new Event<>(1069075, json.optInt("newscount", 0)));
            }
        } catch (JSONException e) {
            Logger5.e("getmyunreadnews: " + e);
        }
    }
}
