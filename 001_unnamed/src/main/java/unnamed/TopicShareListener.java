/*
 * Click handler that opens a share dialog for one topic. It asks the host's helper to check the
 * click interval and stops if that check fails. Otherwise it gets the activity through the helper,
 * builds a TopicShareCallback around this listener and shows a ShareDialog.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.module.recommend.topic.bean.TopicListBean;

/**
 * <strong>分享话题的监听器</strong>
 */

public class TopicShareListener implements View.OnClickListener {

    public final TopicListBean topic;
    public final TopicAdapterHost host;

    public TopicShareListener(TopicAdapterHost host, TopicListBean t) {
        this.host = host;
        this.topic = t;
    }

    @Override
    public void onClick(View v) {
        // A false result ends the click with no dialog shown.
        if(!host.helper.checkClickInterval())
            return;

        final Activity activity = TopicDetailFragmentHelper.accessActivity(host.helper);
        TopicShareCallback callback = new TopicShareCallback(this);
        ShareDialog dialog = ShareDialog.newInstance(activity, callback);
        DialogUtils.showDialog(dialog);
    }

}
