package unnamed;

import android.content.pm.ResolveInfo;

import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.module.mine.bean.MinePkPostBean;

/**
 * What the share dialog shares of a PK post: its title and thread URL.
 */
public class PkPostShareCallback implements ShareDialog.ShareCallback {
    public final MinePkPostBean item;

    public PkPostShareCallback(MinePkPostBean item) {
        this.item = item;
    }

    @Override
    public void onShareSuccess() {
        PendingStateHelper.markPending(item.getTid());
    }

    @Override
    public String getThumbUrl(ShareDialog.ShareType shareType, ResolveInfo resolveInfo) {
        return null;
    }

    @Override
    public String getTitle(ShareDialog.ShareType shareType, ResolveInfo resolveInfo) {
        return item.getTitle();
    }

    @Override
    public String getAuthor() {
        return item.getUsername();
    }

    @Override
    public String getDescription(ShareDialog.ShareType shareType, ResolveInfo resolveInfo) {
        if (shareType == null) {
            return DeviceUtils.buildShareText(item.getTitle(), getShareUrl()).toString();
        }
        return shareType.mType == 4 ? WeiboShareHelper.buildShareMessage(item.getTitle(), getShareUrl(), false) : item.getTitle();
    }

    @Override
    public String getShareUrl() {
        return UrlConfig.getServerUrl() + "forum.php?mod=viewthread&tid=" + item.getTid();
    }
}
