package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.HeyShow.activity.HeyShowListActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The first page of the hot video screen: the loading view gives way to the list, which the handler fills on the main thread.
 */
public class HeyShowListCallback extends TypedCallback<String> {
    public final HeyShowListActivity activity;

    public HeyShowListCallback(HeyShowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        ToastHelper.show(R.string.load_photolist_error);
        activity.ll_loading_progress_layout.setVisibility(View.GONE);
        activity.refreshLayout.setVisibility(View.VISIBLE);
        activity.finishRefreshAndLoad(activity.refreshLayout);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        activity.ll_loading_progress_layout.setVisibility(View.GONE);
        activity.refreshLayout.setVisibility(View.VISIBLE);
        activity.finishRefreshAndLoad(activity.refreshLayout);
        try {
            JSONObject page = new JSONObject(response.body());
            if (page.optInt("result", -1) == 0) {
                activity.mHandler.obtainMessage(HeyShowListActivity.REQUEST_REFRESH, page).sendToTarget();
            }
        } catch (JSONException | NullPointerException e) {
            ToastHelper.show(R.string.load_photolist_error);
        }
    }
}
