/*
 * Forwards both HTTP outcomes to the activity's loadDataSuccess or loadDataError, together with
 * the loadKey fixed at construction, so the activity can tell which load answered. On success the
 * body is first logged under the devuser tag.
 */
package unnamed;

import com.huawei.fans.module.mine.base.MineBaseActivity;

public class DataLoadCallback extends TypedCallback<String> {

    public final MineBaseActivity activity;
    public final String loadKey;

    public DataLoadCallback(MineBaseActivity activity, String loadKey) {
        this.activity = activity;
        this.loadKey = loadKey;
    }

    @Override
    public void onError(HttpResult<String> response) {
        activity.loadDataError(response,loadKey);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        Logger5.i("devuser",response.body());
        activity.loadDataSuccess(response,loadKey);
    }
}
