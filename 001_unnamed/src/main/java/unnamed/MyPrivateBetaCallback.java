/*
 * Handles the paged list response for the private beta screen. Either outcome hides the loading
 * view and shows the refresh layout. On success the body is parsed into the activity's bean and
 * unseen items are appended to listData. On error the page index is stepped back by one. After a
 * non-empty page is merged, the refresh state is ended and event 1011 is posted on the bus. An
 * empty page shows a no-more-data toast instead.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.privatebeta.activity.MyPrivateBetaActivity;
import com.huawei.fans.module.privatebeta.bean.MyPrivateBetaBean;

import java.util.ArrayList;
import java.util.List;

public class MyPrivateBetaCallback extends TypedCallback<String> {

    public final MyPrivateBetaActivity activity;

    public MyPrivateBetaCallback(MyPrivateBetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpResult<String> response) {
        if (activity.refreshLayout != null) {
            MyPrivateBetaActivity.restoreRefresh(activity, activity.refreshLayout);
        }
        MyPrivateBetaActivity.getLoadingLayout(activity).setVisibility(View.GONE);
        activity.refreshLayout.setVisibility(View.VISIBLE);
        activity.pageIndex--;
        super.onError(response);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String s = response.body();
        Logger5.i(s);
        MyPrivateBetaActivity.getLoadingLayout(activity).setVisibility(View.GONE);
        activity.refreshLayout.setVisibility(View.VISIBLE);
        // A null body stops here after the loading view is already hidden, so nothing is merged
        // and the refresh state is left as it is.
        if (s == null) {
            return;
        }
        activity.bean = JsonUtils.fromJson(s, MyPrivateBetaBean.class);
        List<MyPrivateBetaBean.ListBean> beans = new ArrayList<>();
        if (!ArrayUtils2.isEmpty(activity.bean.getList())) {
            beans = activity.bean.getList();
            boolean noNewData = true;
            for (int i = 0, size = beans.size(); i < size; i++) {
                MyPrivateBetaBean.ListBean bean = beans.get(i);
                // Items already in listData are skipped by equals, and null items are never added,
                // so noNewData stays true only when no item was appended.
                if (activity.listData.contains(bean)) {
                    continue;
                }
                if (bean != null) {
                    activity.listData.add(bean);
                    noNewData = false;
                }
            }
            // An empty listData after merging clears noNewData, so no next page is fetched while
            // the list is still empty.
            if (activity.listData.size() != 0) {
            } else {
                noNewData = false;
            }
            // every item was already shown, so fetch the next page
            if (noNewData) {
                MyPrivateBetaActivity.loadNextPageFor(activity);
            }
            if (activity.refreshLayout != null) {
                MyPrivateBetaActivity.finishAllRefresh(activity, activity.refreshLayout);
            }
            Event e = new Event<>(1011);
            BusFactory.getBus().post(e);
        } else {
            ToastHelper.show(R.string.no_more_data);
            if (activity.refreshLayout != null) {
                MyPrivateBetaActivity.finishLoading(activity, activity.refreshLayout);
            }
            return;
        }
    }
}
