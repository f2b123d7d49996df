package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.activity.publish.base.LinkItem;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;

/**
 * The topic page's publish menu entry for a video: opens the publish screen with the topic linked, then
 * closes the menu.
 */
public class TopicPublishVideoClickListener implements View.OnClickListener {
    public final TopicDetailFragmentHelper helper;
    public final LinkItem linkItem;

    public TopicPublishVideoClickListener(TopicDetailFragmentHelper helper, LinkItem linkItem) {
        this.helper = helper;
        this.linkItem = linkItem;
    }

    @Override
    public void onClick(View view) {
        TopicDetailFragmentHelper.accessActivity(helper).startActivity(BlogPublishActivity.newPublishIntentWithLink(
                TopicDetailFragmentHelper.accessContext(helper), PublishType.Type.MODE_VIDEO, null, linkItem, ""));
        helper.publishDialog.dismiss();
    }
}
