/*
 * Handles the HTTP result of loading the next page of private beta threads for a
 * PrivateBetaActivity. On success it shows the list, parses the JSON into host.privateBetaBean,
 * appends threads not already in the activity's thread list, finishes the refresh layout's load
 * and posts an Event with code 10081 on the bus. On failure it finishes the load, shows a toast
 * chosen by status code and steps host.pageIndex back by one. It reads and writes the activity's
 * fields directly.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaActivity;
import com.huawei.fans.module.privatebeta.bean.PrivateBetaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取新的私人测试数据
 */
public class PrivateBetaActivityNextPageCallback extends TypedCallback<String> {

    public final PrivateBetaActivity host;

    public PrivateBetaActivityNextPageCallback(PrivateBetaActivity act) {
        host = act;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        if (host.refreshLayout != null) {
            //加载完成
            PrivateBetaActivity.finishLoadOnError(host, host.refreshLayout);
        }
        if (response.code() == 403) {
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.show(R.string.data_failed_tips);
        }
        // Undoes one page step so the failed page number is used again on the next load.
        host.pageIndex--;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String json = response.body();
        Logger5.e(json);

        // The placeholder is hidden and the list shown before the null check, so even an empty
        // body switches the view.
        PrivateBetaActivity.getPlaceholderView(host).setVisibility(View.GONE);
        PrivateBetaActivity.getListView(host).setVisibility(View.VISIBLE);


        if (json == null) {
            return;
        }
        host.privateBetaBean = JsonUtils.fromJson(json, PrivateBetaBean.class);

        List<PrivateBetaBean.ThreadslistBean> adapterEntities = new ArrayList<>();

        // A null thread list counts as the end of paging: the load finishes as no-more-data and no
        // event is posted.
        if (host.privateBetaBean.getThreadslist() == null) {
            ToastHelper.show(R.string.no_more_data);
            if (host.refreshLayout != null) {
                //加载完成
                PrivateBetaActivity.finishLoadNoMoreData(host, host.refreshLayout);
            }
            return;
        }

        List<PrivateBetaBean.ThreadslistBean> intros = host.privateBetaBean.getThreadslist();
        int len = intros.size();
        boolean allNoNew = true;
        for (int i = 0; i < len; i++) {
            PrivateBetaBean.ThreadslistBean recomIntro = intros.get(i);
            // contains relies on ThreadslistBean equality to skip threads already shown; null
            // entries are skipped as well.
            if (PrivateBetaActivity.getThreadList(host).contains(recomIntro)) {
                continue;
            }
            if (recomIntro != null) {
                //有新的数据
                allNoNew = false;
                PrivateBetaActivity.getThreadList(host).add(recomIntro);
            }
        }

        // onNoNewData runs only when the list already had items and this page added none.
        if (PrivateBetaActivity.getThreadList(host).size() != 0 && allNoNew) {
            PrivateBetaActivity.onNoNewData(host);
        }

        if (host.refreshLayout != null) {
            //加载完成
            PrivateBetaActivity.finishLoadSuccess(host, host.refreshLayout);
        }
        Event<String> event = new Event<>(10081);
        BusFactory.getBus().post(event);

    }
}
