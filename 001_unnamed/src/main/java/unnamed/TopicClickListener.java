/*
 * Handles a tap on a topic entry. A closed topic shows a toast; otherwise a logged-in user gets
 * the publish dialog, prefilled with this topic's name and id.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.forum.activity.publish.base.LinkItem;
import com.huawei.fans.module.recommend.topic.bean.TopicListBean;

public class TopicClickListener implements View.OnClickListener {
    public final TopicListBean topicBean;
    public final TopicAdapterHost host;


    public TopicClickListener(TopicAdapterHost host, TopicListBean topicBean) {
        this.host = host;
        this.topicBean = topicBean;
    }

    @Override
    public void onClick(View v) {
        // Only getIsclose() == 1 counts as closed; any other value goes on to publishing.
        if (topicBean.getIsclose() == 1) {
            ToastHelper.showText(TopicDetailFragmentHelper.accessContext(host.helper).getResources().getString(R.string.text_topic_close_toast));
        } else {
            // A user who is not logged in only triggers a silent login and the method returns, so
            // the dialog needs a second tap.
            if (!ScreenUtils.isHwidLoginEnabled()) {
                LoginHelper.loginSilently();
                return;
            }
            LinkItem linkItem = new LinkItem();
            linkItem.setTopic_name(topicBean.getTopicname());
            // The id comes from the helper's topic_id string, not from the bean, and a non-numeric
            // value makes parseLong throw NumberFormatException.
            linkItem.setTopic_id(Long.parseLong(host.helper.topic_id));
            TopicDetailFragmentHelper.accessRequestPostMsg(host.helper);
            TopicDetailFragmentHelper.openPublishDialog(host.helper, linkItem);
        }
    }
}
