package unnamed;

import com.huawei.fans.module.recommend.active.activity.FansActiveActivity;
import com.huawei.fans.module.recommend.active.bean.ActivityItemEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server counted a view of an event: the row at index shows one view more.
 */
public class ActivityViewsCallback extends TypedCallback<String> {
    public final FansActiveActivity activity;
    public final int index;

    public ActivityViewsCallback(FansActiveActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onSuccess(HttpResult<String> result) {
        try {
            if (new JSONObject(result.body()).optInt("result", -1) != 0) {
                return;
            }
        } catch (JSONException e) {
            return;
        }
        if (index >= 0 && index < activity.activityItems.size()) {
            ActivityItemEntity item = activity.activityItems.get(index);
            item.updateViews();
            FansActiveActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
