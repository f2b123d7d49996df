/*
 * Click handler that opens the blog publish screen in feedback mode with the given link item
 * preloaded, then closes the helper's publish dialog.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.activity.publish.base.LinkItem;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;

public class LinkItemClickListener implements View.OnClickListener {
    public final LinkItem linkItem;
    public final TopicDetailFragmentHelper helper;

    public LinkItemClickListener(TopicDetailFragmentHelper topicDetailFragmentHelper, LinkItem linkItem) {
        this.helper = topicDetailFragmentHelper;
        this.linkItem = linkItem;
    }

    @Override
    public void onClick(View view) {
        // The helper's static accessors supply the activity and context; the activity is started
        // before the dialog is dismissed.
        TopicDetailFragmentHelper.accessActivity(helper).startActivity(BlogPublishActivity.newPublishIntentWithLink(TopicDetailFragmentHelper.accessContext(helper), PublishType.Type.MODE_FEEDBACK, null, linkItem, ""));
        helper.publishDialog.dismiss();
    }
}
