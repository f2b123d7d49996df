package unnamed;

import android.view.View;

import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.privatebeta.activity.PrivarteBetaFragment;
import com.huawei.fans.module.privatebeta.bean.PrivateBetaBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * First page of beta threads for the embedded beta page: stores the running count and the list,
 * then posts event 10081 so the page shows them.
 */
public class PrivateBetaFragmentFirstPageCallback extends TypedCallback<String> {

    public final PrivarteBetaFragment fragment;

    public PrivateBetaFragmentFirstPageCallback(PrivarteBetaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String s = response.body();
        Logger5.i(s);
        PrivarteBetaFragment.getLoadingLayout(fragment).setVisibility(View.GONE);
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setVisibility(View.VISIBLE);
            PrivarteBetaFragment.resetRefresh(fragment, fragment.refreshLayout);
        }
        if (s == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(s);
            fragment.activityCountText = jsonObject.optString("runactivitynum");
            JSONArray jarray = jsonObject.optJSONArray("threadslist");
            if (jarray == null) {
                PrivarteBetaFragment.getThreadsList(fragment).clear();
            } else {
                fragment.privateBetaBean = JsonUtils.parseJson(s, PrivateBetaBean.class);
                if (fragment.privateBetaBean != null
                        && !ArrayUtils2.isEmpty(fragment.privateBetaBean.getThreadslist())) {
                    fragment.threadsList = fragment.privateBetaBean.getThreadslist();
                }
            }
            BusFactory.getBus().post(new Event<>(10081));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
