/*
 * Handles the string response of an app-list request for AppManagerActivity. It hides the loading
 * layout, shows the grid and parses the body into the activity's appBeans. It then either closes
 * the activity with a toast or sends a message to the activity's handler.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.activity.AppManagerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AppListCallback extends TypedCallback<String> {

    public final AppManagerActivity activity;

    public AppListCallback(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String result = response.body();
        // The loading layout is swapped for the grid before the null check, so a null body still
        // leaves the grid visible, with appBeans unchanged.
        activity.ll_loading_progress_layout.setVisibility(View.GONE);
        activity.gridView.setVisibility(View.VISIBLE);
        if (result == null) return;
        try {
            JSONObject appListJson = new JSONObject(result);
            activity.appBeans = activity.parseAppList(appListJson);
            // Fewer than 8 parsed entries, for example 5, finishes the activity and shows the
            // no-more-data toast. With 8 or more, message 17895696 goes to the activity's handler.
            if (activity.appBeans.size() < 8) {
                activity.finish();
                ToastHelper.showText(activity.getResources().getString(R.string.text_no_more_data));
            } else {
                activity.handler.sendEmptyMessage(17895696);
            }

        } catch (JSONException e) {
            // Malformed JSON closes the activity with the load-error toast.
            e.printStackTrace();
            activity.finish();
            ToastHelper.showText(activity.getResources().getString(R.string.load_photolist_error));
        }
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
    }

}
