/*
 * Handles one page of the private beta thread list for PrivarteBetaFragment. On error it resets
 * the refresh layout, shows a 403-specific or a generic toast and decrements the owner's
 * pageIndex. On success it hides the loading view, shows the list, parses the body into
 * privateBetaBean and appends the threads not already held. It may then request the next page at
 * once, finishes loading and posts event 10081 on the bus.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.privatebeta.activity.PrivarteBetaFragment;
import com.huawei.fans.module.privatebeta.bean.PrivateBetaBean;

import java.util.ArrayList;
import java.util.List;

public class PrivateBetaFragmentNextPageCallback extends TypedCallback<String> {
    public final PrivarteBetaFragment owner;

    public PrivateBetaFragmentNextPageCallback(PrivarteBetaFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(HttpResult<String> result) {
        super.onError(result);
        if (owner.refreshLayout != null) {
            PrivarteBetaFragment.resetRefresh(owner, owner.refreshLayout);
        }
        if (403 == result.code()) {
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.show(R.string.data_failed_tips);
        }
        owner.pageIndex--;
    }

    @Override
    public void onSuccess(HttpResult<String> result) {
        String response = result.body();
        Logger5.e(response);
        PrivarteBetaFragment.getLoadingLayout(owner).setVisibility(View.GONE);
        PrivarteBetaFragment.getListView(owner).setVisibility(View.VISIBLE);
        // A null body leaves the list visible but neither finishes the refresh layout nor posts
        // the event.
        if (response == null) {
            return;
        }
        owner.privateBetaBean = JsonUtils.fromJson(response, PrivateBetaBean.class);
        List<PrivateBetaBean.ThreadslistBean> list = new ArrayList<>();
        // A missing thread list is treated as the end of the data: the layout is told there is no
        // more, and the event is not posted.
        if (owner.privateBetaBean.getThreadslist() == null) {
            ToastHelper.show(R.string.no_more_data);
            if (owner.refreshLayout != null) {
                PrivarteBetaFragment.finishNoMore(owner, owner.refreshLayout);
            }
            return;
        }
        list = owner.privateBetaBean.getThreadslist();
        // Ends true only when every received item was null or already present, for example a page
        // repeating the previous one; the next page is then requested right away.
        boolean dataIsEmpty = true;
        for (int i = 0, size = list.size(); i < size; i++) {
            PrivateBetaBean.ThreadslistBean dateBean = list.get(i);
            if (!PrivarteBetaFragment.getThreadsList(owner).contains(dateBean) && dateBean != null) {
                PrivarteBetaFragment.getThreadsList(owner).add(dateBean);
                dataIsEmpty = false;
            }
        }
        // While the accumulated list is still empty, no automatic next-page request is made, so
        // empty results do not trigger requests page after page.
        if (PrivarteBetaFragment.getThreadsList(owner).size() == 0) {
            dataIsEmpty = false;
        }
        if (dataIsEmpty) {
            PrivarteBetaFragment.loadNextPageFor(owner);
        }
        if (owner.refreshLayout != null) {
            PrivarteBetaFragment.finishLoaded(owner, owner.refreshLayout);
        }
        Event<String> event = new Event<>(10081);
        BusFactory.getBus().post(event);
    }
}
