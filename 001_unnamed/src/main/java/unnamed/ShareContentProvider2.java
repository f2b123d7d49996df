/*
 * Share callback that gives the share dialog a fixed title, link and thumbnail and builds a
 * description that depends on the share target. The link is the content field, and the url field
 * serves only as the thumbnail.
 */
package unnamed;

import android.content.pm.ResolveInfo;

import com.huawei.fans.module.forum.dialog.ShareDialog;

public class ShareContentProvider2
    implements ShareDialog.ShareCallback {
    public final ShareRunnable shareRunnable;
    public final String title;
    public final String content;
    public final String url;
    public final String extraText;

    public ShareContentProvider2(ShareRunnable shareRunnable, String title, String content, String url, String extraText) {
        this.shareRunnable = shareRunnable;
        this.title = title;
        this.content = content;
        this.url = url;
        this.extraText = extraText;
    }

    @Override
    public String getShareUrl() {
        // Returns the content field, not url. This value is the link appended to every description
        // built below.
        return content;
    }

    @Override
    public String getAuthor() {
        return null;
    }
    @Override
    public String getThumbUrl(ShareDialog.ShareType shareItem, ResolveInfo resolveInfo) {
        return url;
    }

    @Override
    public String getDescription(ShareDialog.ShareType shareItem, ResolveInfo resolveInfo) {
        // With a share type, mType 4 gets a WeiboShareHelper message made from the title and from
        // extraText and the link joined by a tab, or from the link alone if extraText is empty.
        // Any other type gets extraText, or the title when extraText is empty.
        if (shareItem != null) {
            if (shareItem.mType == 4) {
                if (!StringUtils.isEmpty(extraText)) {
                    StringBuffer sb = new StringBuffer();

                    sb.append(extraText).append("\t").append(getShareUrl());

                    return WeiboShareHelper.buildShareMessage(title, sb.toString(), false);
                } else {
                    return WeiboShareHelper.buildShareMessage(title, getShareUrl(), false);
                }
            }
            return !StringUtils.isEmpty(extraText) ? extraText : title;
        }
        // With no share type, extraText "Hi" and link L give the text "Hi\nL", which is
        // concatenated after the title. Without extraText, the helper message is built from the
        // title and the link.
        if (!StringUtils.isEmpty(extraText)) {
            StringBuffer sb = new StringBuffer();

            sb.append(extraText).append("\n").append(getShareUrl());

            return DeviceUtils.concatText(title, sb.toString()).toString();
        }
        return WeiboShareHelper.buildShareMessage(title, getShareUrl(), false);
    }

    @Override
    public String getTitle(ShareDialog.ShareType shareItem, ResolveInfo resolveInfo) {
        return title;
    }

    @Override
    public void onShareSuccess() {

    }

}
