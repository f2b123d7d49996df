/*
 * Handles the reply to a topic-rank load-more request. On success it stops the refresh indicator,
 * then either shows a no-more-data toast or appends the parsed topics to the fragment's list and
 * renumbers the ranks. On error it shows a toast and lowers the page index.
 */
package unnamed;

import android.widget.Toast;

import java.util.ArrayList;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.topicchose.bean.TopicChoseBean;
import com.huawei.fans.module.recommend.topicrank.fragment.TopicRankFragment;

public class TopicRankLoadMoreCallback extends TypedCallback<String> {
    /**
     * 外部类 实例
     */
    private final TopicRankFragment owner;

    public TopicRankLoadMoreCallback(TopicRankFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String jsonString = response.body();

        // The indicator is stopped before parsing, so it ends whether or not the page had data.
        if (owner.topic_rank_smart_refresh != null) {
            owner.stopSmart(owner.topic_rank_smart_refresh);
        }
        TopicChoseBean tempBean = JsonUtils.parseJson(jsonString, TopicChoseBean.class);
        // A missing bean, data object or list, or an empty list, is treated as the end of the
        // results.
        if (tempBean == null || tempBean.getDate() == null
                || tempBean.getDate().getList() == null
                || tempBean.getDate().getList().size() == 0) {
            Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();

        } else {
            if (owner.topicList == null) {
                owner.topicList = new ArrayList<>();
            }
            for (int i = 0; i < tempBean.getDate().getList().size(); i++) {
                owner.topicList.add(tempBean.getDate().getList().get(i));
            }
            // The whole merged list is ranked again from 1, skipping pinned rows. For example,
            // is_top values 1,0,0,1,0 give ranks -,1,2,-,3, and pinned rows keep whatever rank
            // they already had.
            int rank = 1;
            for (int i = 0; i < owner.topicList.size(); i++) {
                if (owner.topicList.get(i).getIs_top() == 0) {
                    owner.topicList.get(i).setRank(rank);
                    rank = rank + 1;
                }
            }
            owner.adapter.setNewData(owner.topicList);
            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        ToastHelper.show(R.string.load_photolist_error);
        // After the failure, pageIndex drops by one, and then the refresh indicator is stopped as
        // on success.
        --owner.pageIndex;
        if (owner.topic_rank_smart_refresh != null) {
            owner.stopSmart(owner.topic_rank_smart_refresh);
        }
    }
}
