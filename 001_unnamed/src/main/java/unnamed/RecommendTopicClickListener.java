/*
 * Opens EmptyActivity for the recommended item's topic when the view is clicked.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.module.recommend.activity.EmptyActivity;

public class RecommendTopicClickListener implements View.OnClickListener {
    public final PhotographAdapter photographAdapter;
    public final ParseRecommenBean recommend;

    public RecommendTopicClickListener(PhotographAdapter photographAdapter, ParseRecommenBean recommend) {
        this.photographAdapter = photographAdapter;
        this.recommend = recommend;
    }

    @Override
    public void onClick(View view) {
        // The topic id is read from the bean at click time. The title comes from
        // R.string.input_topics through the adapter's context, passed with the literal
        // "topicrecommend".
        EmptyActivity.startWithTopic(photographAdapter.mActivity, "topicrecommend",
                PhotographAdapter.getContext(photographAdapter).getResources().getString(R.string.input_topics), recommend.getTopicid());
    }
}
