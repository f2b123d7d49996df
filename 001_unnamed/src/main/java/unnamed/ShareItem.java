/*
 * Supplies fixed share data to the share dialog: the title, the url field as the thumbnail, and
 * the content field as the share link. The description depends on the target. With no target, the
 * tag and link are placed under the title. Target type 4 gets a Weibo message built from the title
 * and the tag plus link. Other targets get the tag, or the title when there is no tag. No author
 * is given, and a successful share needs no action.
 */
package unnamed;

import android.content.pm.ResolveInfo;

import com.huawei.fans.module.forum.dialog.ShareDialog;

public class ShareItem implements ShareDialog.ShareCallback {

    public final ShareOptions owner;
    public final String title;
    public final String content;
    public final String url;
    public final String tag;

    public ShareItem(ShareOptions owner, String title, String content, String url, String tag) {
        this.owner = owner;
        this.title = title;
        this.content = content;
        this.url = url;
        this.tag = tag;
    }

    @Override
    public String getAuthor() {
        return null;
    }

    @Override
    public String getTitle(ShareDialog.ShareType shareTarget, ResolveInfo resolveInfo) {
        return title;
    }

    @Override
    public String getShareUrl() {
        // The content field, not url, serves as the share link.
        return content;
    }

    @Override
    public String getThumbUrl(ShareDialog.ShareType shareTarget, ResolveInfo resolveInfo) {
        return url;
    }

    @Override
    public String getDescription(ShareDialog.ShareType shareTarget, ResolveInfo resolveInfo) {
        if (shareTarget == null) {
            if (!StringUtils.isEmpty(tag)) {
                StringBuffer temp = new StringBuffer();
                // For example, tag "A" and link L give "A\nL", which is then appended to the
                // title.
                temp.append(tag).append("\n").append(getShareUrl());
                return DeviceUtils.appendContent(title, temp.toString()).toString();
            }
            return WeiboShareHelper.buildShareMessage(title, getShareUrl(), false);
        } else if (shareTarget.mType == 4){
            if (!StringUtils.isEmpty(tag)){
                StringBuffer temp = new StringBuffer();
                temp.append(tag).append("\t").append(getShareUrl());
                return WeiboShareHelper.buildShareMessage(title, temp.toString(), false);
            }
            return WeiboShareHelper.buildShareMessage(title, getShareUrl(), false);
        } else {
            if (!StringUtils.isEmpty(tag)){
                return tag;
            }
            return title;
        }
    }

    @Override
    public void onShareSuccess() {

    }
}
