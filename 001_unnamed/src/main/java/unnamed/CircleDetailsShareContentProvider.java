/*
 * Supplies share-dialog text, URL and thumbnail for a circle page. Each call reads the activity's
 * circle info again, and missing info is treated as null fields. The ShareType's mType picks the
 * format, and a null ShareType gets a plain title-plus-link text.
 */
package unnamed;

import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.module.circle.activity.CircleDetailsActivity;
import com.huawei.fans.module.forum.dialog.ShareDialog;

public class CircleDetailsShareContentProvider implements ShareDialog.ShareCallback {
    public final CircleDetailsActivity activity;

    public CircleDetailsShareContentProvider(CircleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getShareUrl() {
        // Prefers the circle's group URL; a null info or an empty group URL falls back to the
        // activity's circle URL.
        String shareUrl = CircleDetailsActivity.getCircleInfo(activity) == null
                ? null : CircleDetailsActivity.getCircleInfo(activity).getGroupUrl();
        return !TextUtils.isEmpty(shareUrl)
                ? shareUrl : CircleDetailsActivity.getCircleUrl(activity);
    }

    @Override
    public String getAuthor() {
        return null;
    }

    @Override
    public String getDescription(ShareDialog.ShareType item, ResolveInfo resolveInfo) {
        String title = CircleDetailsActivity.getCircleInfo(activity) == null
                ? null : CircleDetailsActivity.getCircleInfo(activity).getName();

        // mType 4 gets a message built by WeiboShareHelper from the name and share URL, and other
        // types get the brief introduction. A null item gets the name, passed through
        // StringUtils.toSafeString, joined with the URL.
        if (item != null) {
            if (item.mType == 4) {
                return WeiboShareHelper.buildShareMessage(title, getShareUrl(), true);

            } else {
                return CircleDetailsActivity.getCircleInfo(activity) == null
                        ? null : CircleDetailsActivity.getCircleInfo(activity).getBriefIntroduction();
            }
        } else {
            return DeviceUtils.buildText(StringUtils.toSafeString(title)
                    , getShareUrl()).toString();
        }
    }

    @Override
    public String getTitle(ShareDialog.ShareType item, ResolveInfo resolveInfo) {
        String threadTitle = CircleDetailsActivity.getCircleInfo(activity) == null
                ? null : CircleDetailsActivity.getCircleInfo(activity).getName();
        // Any non-null item gets the name inserted into the share_title_of_circle_to_sina string
        // resource; a null item gets the bare name, which may be null.
        if (item != null) {
            String sanitizeTitle = StringUtils.toSafeString(threadTitle);
            return HwFansApplication.getContext().getString(R.string.share_title_of_circle_to_sina, sanitizeTitle);
        } else {
            return threadTitle;
        }
    }

    @Override
    public String getThumbUrl(ShareDialog.ShareType item, ResolveInfo resolveInfo) {
        boolean isWeChatFriend = item != null && item.mType == 1;
        boolean isWeChatTimeline = item != null && item.mType == 2;
        boolean isQZone = item != null && item.mType == 3;

        // Only mType 1, 2 and 3 get the circle icon as thumbnail; every other type and a null item
        // get null.
        if (isWeChatFriend || isWeChatTimeline || isQZone) {
            return CircleDetailsActivity.getCircleInfo(activity) == null
                    ? null : CircleDetailsActivity.getCircleInfo(activity).getIconUrl();
        } else {
            return null;
        }
    }

    @Override
    public void onShareSuccess() {

    }
}
