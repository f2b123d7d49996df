package unnamed;

import android.content.pm.ResolveInfo;

import com.huawei.fans.module.forum.dialog.ShareDialog;

/**
 * What the share dialog shares of a topic: its name, summary, picture and the link that opens the
 * topic's page ({@link TopicLinkHandler}).
 */
public class TopicShareCallback implements ShareDialog.ShareCallback {
    public final TopicShareListener listener;

    public TopicShareCallback(TopicShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShareSuccess() {
    }

    @Override
    public String getThumbUrl(ShareDialog.ShareType shareType, ResolveInfo resolveInfo) {
        return listener.topic.getImgurl();
    }

    @Override
    public String getTitle(ShareDialog.ShareType shareType, ResolveInfo resolveInfo) {
        return listener.topic.getTopicname();
    }

    @Override
    public String getAuthor() {
        return null;
    }

    @Override
    public String getDescription(ShareDialog.ShareType shareType, ResolveInfo resolveInfo) {
        return listener.topic.getSummary();
    }

    @Override
    public String getShareUrl() {
        return UrlConfig.getServerUrl() + TopicLinkHandler.PATH.substring(1) + "?topic_id=" + listener.host.helper.topic_id;
    }
}
