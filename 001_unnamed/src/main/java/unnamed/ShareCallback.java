/*
 * Supplies the share dialog with the content of one forum thread, all taken from the listener's
 * recommend bean: the thread link built from its tid, its subject as title, its username as
 * author, and its image as thumbnail for share types 1 to 4. A successful share marks that tid as
 * pending.
 */
package unnamed;

import android.content.pm.ResolveInfo;

import com.huawei.fans.module.forum.dialog.ShareDialog;

/**
 * 详情页分享
 */
public class ShareCallback implements ShareDialog.ShareCallback {
    
    public final ShareClickListener listener;
    
    public ShareCallback(ShareClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public String getShareUrl() {
        // For tid 123 this gives the server URL followed by forum.php?mod=viewthread&tid=123.
        return UrlConfig.getServerUrl() + "forum.php?mod=viewthread&tid=" + this.listener.recommendBean.getTid();
    }
    
    @Override
    public void onShareSuccess() {
        // The tid must be numeric here, since Integer.parseInt throws NumberFormatException
        // otherwise.
        PendingStateHelper.markPending(Integer.parseInt(this.listener.recommendBean.getTid()));
    }
    
    @Override
    public String getThumbUrl(ShareDialog.ShareType target, ResolveInfo resolveInfo) {
        boolean shareQzone = target != null && target.mType == 1;
        boolean shareWeibo = target != null && target.mType == 2;
        boolean shareWechat = target != null && target.mType == 3;
        boolean shareMoments = target != null && target.mType == 4;
        
        // A null target or any other type gets no thumbnail, only null.
        if (shareQzone || shareWeibo || shareWechat || shareMoments) {
            return this.listener.recommendBean.getImgurl();
        } else {
            return null;
        }
    }
    
    @Override
    public String getDescription(ShareDialog.ShareType target, ResolveInfo resolveInfo) {
        String subject = this.listener.recommendBean.getSubject();
        // Type 4 builds the text from the subject and link via WeiboShareHelper, other types use
        // the bare subject, and a null target falls back to DeviceUtils.buildShareText.
        if (target != null) {
            boolean result2 = target.mType == 4;
            if (!result2) {
                return subject;
            }
            return WeiboShareHelper.buildShareMessage(subject, getShareUrl(), false);
        }
        return DeviceUtils.buildShareText(subject, getShareUrl()).toString();
    }
    
    @Override
    public String getTitle(ShareDialog.ShareType target, ResolveInfo resolveInfo) {
        return this.listener.recommendBean.getSubject();
    }
    
    @Override
    public String getAuthor() {
        return this.listener.recommendBean.getUsername();
    }
}
