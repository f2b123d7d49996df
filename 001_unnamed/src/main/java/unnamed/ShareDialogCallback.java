/*
 * Supplies share content for the one recommended thread held by the owning
 * VideoListShareClickListener. The share URL is the server URL plus a forum viewthread query
 * carrying the thread's tid. Title and author come from the same item, and a successful share
 * marks that tid as pending.
 */
package unnamed;

import android.content.pm.ResolveInfo;

import com.huawei.fans.module.forum.dialog.ShareDialog;

/**
 * Forum 分享监听
 */

public class ShareDialogCallback implements ShareDialog.ShareCallback {
    public final VideoListShareClickListener owner;

    public ShareDialogCallback(VideoListShareClickListener owner) {
        this.owner = owner;
    }

    @Override
    public String getShareUrl() {
        return UrlConfig.getServerUrl() + "forum.php?mod=viewthread&tid=" + owner.recommend.getTid();
    }

    @Override
    public void onShareSuccess() {
        // The tid is held as a String and parsed here, so a non-numeric tid makes Integer.parseInt
        // throw NumberFormatException.
        PendingStateHelper.markPending(Integer.parseInt(owner.recommend.getTid()));
    }

    @Override
    public String getThumbUrl(ShareDialog.ShareType appItem, ResolveInfo resolveInfo) {
        // Only share types 1 to 4 receive the item's image URL; a null appItem or any other type
        // gets null.
        boolean drawCard = appItem != null && appItem.mType == 1;
        boolean saveToLocal = appItem != null && appItem.mType == 2;
        boolean copyLink = appItem != null && appItem.mType == 3;
        boolean canDraw = appItem != null && appItem.mType == 4;
        if (drawCard || saveToLocal || copyLink || canDraw) {
            return owner.recommend.getImgurl();
        } else {
            return null;
        }
    }

    @Override
    public String getDescription(ShareDialog.ShareType appItem, ResolveInfo resolveInfo) {
        String shareText = owner.recommend.getSubject();
        // Type 4 gets a message built by the share helper from subject and URL, and other non-null
        // types keep the bare subject. A null appItem gets subject plus URL through DeviceUtils.
        if (appItem != null) {
            if (appItem.mType == 4) {
                shareText = WeiboShareHelper.buildShareMessage(shareText, getShareUrl(), false);
            }
        } else {
            shareText = DeviceUtils.buildShareText(shareText, getShareUrl()).toString();
        }
        return shareText;
    }

    @Override
    public String getTitle(ShareDialog.ShareType appItem, ResolveInfo resolveInfo) {
        String shareText = owner.recommend.getSubject();
        return shareText;
    }

    @Override
    public String getAuthor() {
        String name = owner.recommend.getUsername();
        return name;
    }
}
