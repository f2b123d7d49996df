/*
 * Supplies share-dialog content for one forum thread: its URL, title and author, a thumbnail for
 * certain share targets, and a description shaped by the target. A successful share marks the
 * thread's id as pending through PendingStateHelper.
 */
package unnamed;

import android.content.pm.ResolveInfo;

import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.huawei.fans.module.forum.fragment.ForumPageFragment;
import com.huawei.fans.module.forum.dialog.ShareDialog;

public class ShareItemProvider implements ShareDialog.ShareCallback {
    public final BlogItemInfo blog;
    /** The plate screen or forum tab page sharing the thread. */
    public final Object owner;
    public ShareItemProvider(ForumPlateDetailsActivity forumPlateDetailsActivity, BlogItemInfo blogItemInfo) {
        this.owner = forumPlateDetailsActivity;
        this.blog = blogItemInfo;
    }

    public ShareItemProvider(ForumPageFragment forumPageFragment, BlogItemInfo blogItemInfo) {
        this.owner = forumPageFragment;
        this.blog = blogItemInfo;
    }

    @Override
    public String getShareUrl() {
        return blog.getThreadurl();
    }

    @Override
    public void onShareSuccess() {
        PendingStateHelper.markPending(blog.getTid());
    }

    @Override
    public String getThumbUrl(ShareDialog.ShareType item, ResolveInfo info) {
        // Thumbnails are offered only for type codes 1 to 4; a null item or any other code returns
        // null.
        boolean isWechat = item != null && item.mType == 1;
        boolean isWechatCircle = item != null && item.mType == 2;
        boolean isHuaweiCircle = item != null && item.mType == 3;
        boolean isWeibo = item != null && item.mType == 4;

        boolean isThumbnailShareEnabled = isWechat || isWechatCircle || isHuaweiCircle || isWeibo;
        if (!isThumbnailShareEnabled) {
            return null;
        }

        String thumbUrl = null;
        if (blog.getAttachimg() != null && blog.getAttachimg().size() > 0) {
            // The first attachment's thumbnail is used; with no attachments the result stays null.
            thumbUrl = blog.getAttachimg().get(0).getThumb();
        }

        return thumbUrl;
    }

    @Override
    public String getDescription(ShareDialog.ShareType item, ResolveInfo info) {
        String title = blog.getSubject();
        // Example: type 4 yields the helper's message built from the title and URL, types 1 to 3
        // and all others yield the bare title, and a null item joins the title and URL into one
        // text.
        if (item != null) {
            if(item.mType == 4) {
                return WeiboShareHelper.buildShareMessage(title, getShareUrl(), false);
            }

            return title;
        }

        return DeviceUtils.joinShareText(title, getShareUrl()).toString();
    }

    @Override
    public String getTitle(ShareDialog.ShareType item, ResolveInfo info) {
        return blog.getSubject();
    }

    @Override
    public String getAuthor() {
        return blog.getAuthor();
    }
}
