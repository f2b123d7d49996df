package unnamed;

import com.huawei.fans.bean.Recommend.AppManagerBean;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The quick entries shown in the recommend page's header banner: the list replaces the
 * presenter's entries and the banner event redraws them.
 */
public class RecommendLoadCallback extends TypedCallback<String> {

    public final RecommendPresenter presenter;

    public RecommendLoadCallback(RecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        if (response.body() == null) {
            return;
        }
        try {
            JSONArray list = new JSONObject(response.body()).optJSONArray("quickenterlist");
            presenter.appManagerList.clear();
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null) {
                    presenter.appManagerList.add(new AppManagerBean(item.optString("icon"), item.optString("pressicon"),
                            item.optString("name"), item.optString("type"), item.optString("id"), item.optString("urlpath"),
                            item.optBoolean("hasfestival"), item.optString("festival_icon"), item.optString("festival_pressicon")));
                }
            }
            BusFactory.getBus().post(new Event(17895696));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
