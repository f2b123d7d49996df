package unnamed;

import android.content.pm.ResolveInfo;

import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.module.recommend.bean.RecommendBean;

/**
 * Share of a thread from the recommend list: its subject, author, first picture and page link.
 * A finished share is reported to the server once the app is back.
 */
public class ThreadShareCallback implements ShareDialog.ShareCallback {
    public final RecommendSubjectShareClickListener listener;

    public ThreadShareCallback(RecommendSubjectShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShareSuccess() {
        PendingStateHelper.markPending(StringUtils.getLong(listener.item.getTid()));
    }

    @Override
    public String getThumbUrl(ShareDialog.ShareType shareType, ResolveInfo resolveInfo) {
        RecommendBean.ListBean item = listener.item;
        return ArrayUtils2.isEmpty(item.getImgurl()) ? null : item.getImgurl().get(0).getThumb();
    }

    @Override
    public String getTitle(ShareDialog.ShareType shareType, ResolveInfo resolveInfo) {
        return listener.item.getSubject();
    }

    @Override
    public String getAuthor() {
        return listener.item.getAuthor();
    }

    @Override
    public String getDescription(ShareDialog.ShareType shareType, ResolveInfo resolveInfo) {
        String title = listener.item.getSubject();
        if (shareType == null) {
            return DeviceUtils.buildShareText(title, getShareUrl()).toString();
        }
        return shareType.mType == 4 ? WeiboShareHelper.buildShareMessage(title, getShareUrl(), false) : title;
    }

    @Override
    public String getShareUrl() {
        return UrlConfig.getServerUrl() + "forum.php?mod=viewthread&tid=" + listener.item.getTid();
    }
}
