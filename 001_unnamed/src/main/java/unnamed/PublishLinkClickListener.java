/*
 * On click, starts BlogPublishActivity from the helper's activity. The publish intent is in
 * snapshot mode and carries the captured link item, a null argument and an empty string. The
 * helper's publish dialog is then dismissed, so the activity starts before the dialog closes.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.activity.publish.base.LinkItem;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;

/**
 * 点击发布工具/链接按钮时的监听器。
 */
public class PublishLinkClickListener implements View.OnClickListener {

    public final TopicDetailFragmentHelper helper;
    public final LinkItem linkItem;

    public PublishLinkClickListener(TopicDetailFragmentHelper helper, LinkItem linkItem) {
        this.helper = helper;
        this.linkItem = linkItem;
    }

    @Override
    public void onClick(View view) {
        TopicDetailFragmentHelper.accessActivity(helper).startActivity(BlogPublishActivity.newPublishIntentWithLink(TopicDetailFragmentHelper.accessContext(helper), PublishType.Type.MODE_SNAPSHOT, null, linkItem,""));
        helper.publishDialog.dismiss();
    }
}
