/*
 * Supplies the share dialog's text and link for a post, reading the title and thread id from the
 * item held by its click listener. The share URL is the server URL plus a view-thread query for
 * that id and also feeds the description. A successful share marks that thread id as pending.
 */
package unnamed;

import android.content.pm.ResolveInfo;

import com.huawei.fans.module.forum.dialog.ShareDialog;

public class HisPostShareContentProvider implements ShareDialog.ShareCallback {
    public final HisPostShareClickListener listener;

    public HisPostShareContentProvider(HisPostShareClickListener shareClickListener) {
        this.listener = shareClickListener;
    }

    @Override
    public String getAuthor() {
        return null;
    }

    @Override
    public String getThumbUrl(ShareDialog.ShareType shareType, ResolveInfo resolveInfo) {
        if ((shareType != null) && (shareType.mType == 1)) {
        }
        if ((shareType != null) && (shareType.mType == 2)) {
        }
        if ((shareType != null) && (shareType.mType == 3)) {
        }
        if (shareType != null) {
            int mType = shareType.mType;
        }
        return null;
    }

    @Override
    public String getDescription(ShareDialog.ShareType shareType, ResolveInfo resolveInfo) {
        String title = listener.item.getTitle();
        // With a share type, type 4 gets a message built from title and link, and every other type
        // gets the bare title; with no type, title and link are joined by DeviceUtils.
        if (shareType != null) {
            if (shareType.mType == 4) {
                return WeiboShareHelper.buildShareMessage(title, getShareUrl(), false);
            }
            return title;
        }
        return DeviceUtils.concatShareText(title, getShareUrl()).toString();
    }

    @Override
    public String getTitle(ShareDialog.ShareType shareType, ResolveInfo resolveInfo) {
        return listener.item.getTitle();
    }

    @Override
    public String getShareUrl() {
        return UrlConfig.getServerUrl() + "forum.php?mod=viewthread&tid=" + listener.item.getTid();
    }

    @Override
    public void onShareSuccess() {
        PendingStateHelper.markPending(listener.item.getTid());
    }
}
