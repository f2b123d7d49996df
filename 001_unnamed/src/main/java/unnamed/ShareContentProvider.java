/*
 * Supplies the share dialog with the link, title, author, thumbnail and description of the thread
 * shown in a view holder, reading the holder's item data on each call so the values follow the
 * current item. A successful share marks the thread id as pending.
 */
package unnamed;

import android.content.pm.ResolveInfo;

import com.huawei.fans.module.forum.dialog.ShareDialog;

public class ShareContentProvider implements ShareDialog.ShareCallback {

    public final FocusAdapter.ThreadViewHolder holder;

    public ShareContentProvider(FocusAdapter.ThreadViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public String getShareUrl() {
        // Example: with thread id 123 the link is the server URL followed by thread-123-1-1.html.
        return UrlConfig.getServerUrl() + "thread-" + FocusAdapter.ThreadViewHolder.getItemData(this.holder).getTid() + "-1-1.html";
    }

    @Override
    public void onShareSuccess() {
        // The thread id string is converted to a long before marking.
        PendingStateHelper.markPending(StringUtils.getLong(FocusAdapter.ThreadViewHolder.getItemData(this.holder).getTid()));
    }

    @Override
    public String getThumbUrl(ShareDialog.ShareType info, ResolveInfo resolveInfo) {
        boolean isMoment = info != null && info.mType == 1;
        boolean isQQ = info != null && info.mType == 2;
        boolean isQQZone = info != null && info.mType == 3;
        boolean isSinaWeibo = info != null && info.mType == 4;
        // Only share types 1 to 4 get a thumbnail; any other type, and a null type, get null.
        if (isMoment || isQQ || isQQZone || isSinaWeibo) {
            // Uses the first image's thumbnail, or an empty string when there is no image.
            return FocusAdapter.ThreadViewHolder.getItemData(this.holder).getImgurl() != null && !FocusAdapter.ThreadViewHolder.getItemData(this.holder).getImgurl().isEmpty() ? FocusAdapter.ThreadViewHolder.getItemData(this.holder).getImgurl().get(0).getThumb() : "";
        }
        return null;
    }

    @Override
    public String getDescription(ShareDialog.ShareType info, ResolveInfo resolveInfo) {
        String title = FocusAdapter.ThreadViewHolder.getItemData(this.holder).getSubject();
        // A null share type gets text combining title and link; type 4 gets a message built from
        // title and link with the flag false; every other type gets the bare title.
        return info == null ? DeviceUtils.buildShareText(title, getShareUrl()).toString() : info.mType == 4 ? WeiboShareHelper.buildShareMessage(title, getShareUrl(), false) : title;
    }

    @Override
    public String getTitle(ShareDialog.ShareType info, ResolveInfo resolveInfo) {
        return FocusAdapter.ThreadViewHolder.getItemData(this.holder).getSubject();
    }

    @Override
    public String getAuthor() {
        return FocusAdapter.ThreadViewHolder.getItemData(this.holder).getAuthor();
    }
}
