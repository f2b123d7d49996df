/*
 * Supplies the share dialog with one forum topic's share content (thread URL, title, author,
 * description and thumbnail), reading the topic from the holder's item data on every call rather
 * than caching it. The thumbnail and description depend on the chosen platform's mType. After a
 * successful share the topic id is handed to PendingStateHelper.markPending.
 */
package unnamed;

import android.content.pm.ResolveInfo;

import com.huawei.fans.module.forum.dialog.ShareDialog;

public class ForumShareCallback implements ShareDialog.ShareCallback {
    public final TopicBlogAdapter.BlogViewHolder holder;

    public ForumShareCallback(TopicBlogAdapter.BlogViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public String getShareUrl() {
        // The literals 1 and 1 are joined as text because the left side is already a String, so
        // tid "123" gives server URL + "thread-123-1-1.html".
        return UrlConfig.getServerUrl() + "thread-" + TopicBlogAdapter.BlogViewHolder.getItemData(holder).getTid() + "-" + 1 + "-" + 1 + ".html";
    }

    @Override
    public void onShareSuccess() {
        // The tid is kept as a String on the item, so it is converted to a long here before being
        // marked.
        PendingStateHelper.markPending(StringUtils.getLong(TopicBlogAdapter.BlogViewHolder.getItemData(holder).getTid()));
    }

    @Override
    public String getThumbUrl(ShareDialog.ShareType sharePlatform, ResolveInfo info) {
        final boolean wechat = (sharePlatform != null && sharePlatform.mType == 1);
        final boolean wechatTimeline = (sharePlatform != null && sharePlatform.mType == 2);
        final boolean weibo = (sharePlatform != null && sharePlatform.mType == 3);
        final boolean irencai = (sharePlatform != null && sharePlatform.mType == 4);

        // Only platform types 1 to 4 get a thumbnail; a null platform or any other type falls
        // through to return null.
        final boolean contains = wechat || wechatTimeline || weibo || irencai;
        if (contains) {
            // A missing or empty image list yields an empty string, not null, for the four
            // supported platforms.
            if (null == TopicBlogAdapter.BlogViewHolder.getItemData(holder).getImgurl() || TopicBlogAdapter.BlogViewHolder.getItemData(holder).getImgurl().isEmpty()) {
                return "";
            }
            // Only the first image's thumbnail is used.
            return TopicBlogAdapter.BlogViewHolder.getItemData(holder).getImgurl().get(0).getThumb();
        }
        return null;
    }

    @Override
    public String getDescription(ShareDialog.ShareType sharePlatform, ResolveInfo info) {
        final String message = TopicBlogAdapter.BlogViewHolder.getItemData(holder).getSubject();
        if (sharePlatform != null) {
            // Type 4 gets the subject plus share URL built by WeiboShareHelper; any other non-null
            // platform gets the bare subject.
            if (sharePlatform.mType == 4) {
                return WeiboShareHelper.buildShareMessage(message, getShareUrl(), false);
            }
            return message;
        }
        // With no platform chosen, the text combines subject and share URL via DeviceUtils.
        return DeviceUtils.buildShareText(message, getShareUrl()).toString();
    }

    @Override
    public String getTitle(ShareDialog.ShareType sharePlatform, ResolveInfo info) {
        return TopicBlogAdapter.BlogViewHolder.getItemData(holder).getSubject();
    }

    @Override
    public String getAuthor() {
        return TopicBlogAdapter.BlogViewHolder.getItemData(holder).getAuthor();
    }
}
