package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.HeyShow.activity.HeyShowListFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A further page of the hot video channel: handed to the channel on the main thread, the loading ends.
 */
public class LoadNextPageCallback extends TypedCallback<String> {
    public final HeyShowListFragment fragment;

    public LoadNextPageCallback(HeyShowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        ToastHelper.show(R.string.load_photolist_error);
        HeyShowListFragment.invokeStopLoadMore(fragment, fragment.refreshLayout);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        HeyShowListFragment.invokeStopLoadMore(fragment, fragment.refreshLayout);
        try {
            JSONObject page = new JSONObject(response.body());
            fragment.mHandler.obtainMessage(HeyShowListFragment.REQUEST_CODE_SECONDARY, page).sendToTarget();
        } catch (JSONException | NullPointerException e) {
            ToastHelper.show(R.string.load_photolist_error);
        }
    }
}
