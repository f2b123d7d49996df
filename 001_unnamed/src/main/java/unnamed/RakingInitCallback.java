package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.fans.R;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.recommend.ranking.adapter.RakingListAdapter;
import com.huawei.fans.module.recommend.ranking.bean.RakingListBean;
import com.huawei.fans.module.recommend.ranking.fragment.RakingListfragment;

/**
 * First page of a ranking tab: fills the list (an empty one shows the empty picture) and wires the
 * rows' follow buttons and avatars; a failed load shows the load error.
 */
public class RakingInitCallback extends TypedCallback<String> {
    public final RakingListfragment fragment;

    public RakingInitCallback(RakingListfragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        ToastHelper.show(R.string.load_photolist_error);
        RakingListfragment.stopSmartFrom(fragment, fragment.raking_list_refresh);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        RakingListfragment.stopSmartFrom(fragment, fragment.raking_list_refresh);
        RakingListBean bean = JsonUtils.parseJson(response.body(), RakingListBean.class);
        fragment.geeklist.clear();
        if (bean != null && bean.getGeeklist() != null) {
            fragment.geeklist.addAll(bean.getGeeklist());
        }
        // The tab's loading mark gives way to the rankings (RakingTabFragment waits for this event).
        BusFactory.getBus().post(new Event(1000100));
        boolean empty = fragment.geeklist.isEmpty();
        fragment.rank_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
        fragment.rank_top_layout.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (fragment.adapter == null) {
            fragment.adapter = new RakingListAdapter(R.layout.raking_list_item, fragment.geeklist);
            fragment.adapter.setOnItemChildClickListener(new RankItemClickListener(this));
            fragment.raking_list_recycleview.setLayoutManager(new LinearLayoutManager(RakingListfragment.contextOf(fragment)));
            fragment.raking_list_recycleview.setAdapter(fragment.adapter);
        } else {
            fragment.adapter.setNewData(fragment.geeklist);
        }
    }
}
