/*
 * Handles taps on MarqueeView topic items. It opens EmptyActivity with the "topicrecommend" tag,
 * the input_topics string and the tapped topic's id.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.activity.EmptyActivity;
import com.huawei.fans.module.recommend.view.MarqueeView;

public class TopicMarqueeClickListener implements MarqueeView.OnItemClickListener
{
    public final RecommendPresenter presenter;

    public TopicMarqueeClickListener(RecommendPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(int position, View txtView)
    {
        // position indexes presenter.topiclist directly, so the list must still match the items
        // the marquee shows, or the lookup fails.
        EmptyActivity.startWithTopic(RecommendPresenter.getActivity(presenter),
                "topicrecommend",
                RecommendPresenter.getContext(presenter)
                        .getResources()
                        .getString(R.string.input_topics),
                presenter.topiclist.get(position).getTopic_id());
    }
}
