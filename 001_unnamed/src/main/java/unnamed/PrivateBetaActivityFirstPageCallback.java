/*
 * Handles the first-page response for the private beta screen. It hides the loading view, shows
 * the refresh layout and resets the refresh state. It then copies the active-count text and thread
 * list from the JSON body into the activity. Finally it posts event 10081 on the bus.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaActivity;
import com.huawei.fans.module.privatebeta.bean.PrivateBetaBean;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 接口回调
 */

public class PrivateBetaActivityFirstPageCallback extends TypedCallback<String> {

    public final PrivateBetaActivity activity;

    public PrivateBetaActivityFirstPageCallback(PrivateBetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String s = response.body();
        Logger5.i(s);
        // These run before the null check, so even a null body leaves the loading view hidden.
        PrivateBetaActivity.getLoadingLayout(activity).setVisibility(View.GONE);
        activity.refreshLayout.setVisibility(View.VISIBLE);
        if(null == s){
            return;
        }

        SmartRefreshLayout refreshLayout = activity.refreshLayout;
        if (refreshLayout != null) {
            PrivateBetaActivity.resetRefresh(activity, refreshLayout);
        }

        try {
            JSONObject jsonObject = new JSONObject(s);
            activity.activityCountText = jsonObject.optString("runactivitynum");
            JSONArray jarray = jsonObject.optJSONArray("threadslist");
            // A body without "threadslist" clears the current list. A present but empty list, as
            // judged by ArrayUtils2.isEmpty, leaves the current list untouched.
            if (jarray == null) {
                PrivateBetaActivity.getThreadsList(activity).clear();
            }else {
                // The whole body is parsed a second time, as a bean, to read the threads.
                activity.privateBetaBean = JsonUtils.parseJson(s, PrivateBetaBean.class);
                if (!ArrayUtils2.isEmpty(activity.privateBetaBean.getThreadslist())) {
                    PrivateBetaActivity.setThreadsList(activity, activity.privateBetaBean.getThreadslist());
                }
            }
            Event ev = new Event<>(10081);
            BusFactory.getBus().post(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
