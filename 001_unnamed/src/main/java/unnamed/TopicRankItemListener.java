package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.recommend.activity.EmptyActivity;
import com.huawei.fans.module.recommend.topicchose.bean.TopicChoseBean;

/** A tap on a topic of the ranking opens the topic's page. */
public class TopicRankItemListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final TopicRankCallback callback;

    public TopicRankItemListener(TopicRankCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        if (!(item instanceof TopicChoseBean.DateBean.Bean) || callback.fragment.getActivity() == null) {
            return;
        }
        EmptyActivity.startWithTopic(callback.fragment.getActivity(), "topicrecommend",
                callback.fragment.getResources().getString(R.string.input_topics),
                ((TopicChoseBean.DateBean.Bean) item).getTopic_id());
    }
}
