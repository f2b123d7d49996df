/*
 * Callback for the fragment's list load: on failure it shows an error toast and swaps the loading
 * view for the list, and on success it caches the JSON body and messages the fragment's handler
 * when the result code is zero.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.HeyShow.activity.HeyShowListFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class HeyShowListLoadCallback extends TypedCallback<String> {

    public final HeyShowListFragment fragment;

    public HeyShowListLoadCallback(HeyShowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        ToastHelper.show(R.string.load_photolist_error);
        // If either view is null, only the toast is shown and loading is not stopped.
        if (HeyShowListFragment.getLoadingLayout(fragment) != null && fragment.refreshLayout != null) {
            HeyShowListFragment.getLoadingLayout(fragment).setVisibility(View.GONE);
            fragment.refreshLayout.setVisibility(View.VISIBLE);
            HeyShowListFragment.invokeStopLoad(fragment, fragment.refreshLayout);
        }
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String data = response.body();
        if (HeyShowListFragment.getLoadingLayout(fragment) != null && fragment.refreshLayout != null) {
            HeyShowListFragment.getLoadingLayout(fragment).setVisibility(View.GONE);
            fragment.refreshLayout.setVisibility(View.VISIBLE);
        }
        // A null body returns here, before the stop-refresh call at the end.
        if (data == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // The body is cached before the result check, so a response with a non-zero result is
            // stored too.
            fragment.saveJsonToCache(jsonObject, "heyshowdata", "heyshowdata");
            // A missing result field defaults to -1, so only an explicit 0 sends the message.
            if (jsonObject.optInt("result", -1) == 0) {
                fragment.mHandler.sendEmptyMessage(9437187);
            }
        } catch (JSONException e) {
            // A parse failure is only logged; the refresh is still stopped below.
            e.printStackTrace();
        }

        if (fragment.refreshLayout != null) {
            HeyShowListFragment.invokeStopRefresh(fragment, fragment.refreshLayout);
        }
    }
}
