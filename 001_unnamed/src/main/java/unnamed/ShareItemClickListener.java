/*
 * Debounced click handler for one item in the share dialog. It copies the item's share type and
 * app info into the dialog, then picks a share path. A share type that reports success closes the
 * dialog. Otherwise the app info decides between publishing inside this app and handing off to
 * another app. With neither, the dialog expands to show all entries and turns its pager to this
 * item's position.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.module.forum.dialog.ShareDialog;

public class ShareItemClickListener extends DebouncedClickListener {
    public final ShareDialog.ShareItemHolder shareAnd;

    public ShareItemClickListener(ShareDialog.ShareItemHolder shareAnd) {
        this.shareAnd = shareAnd;
    }

    @Override
    public void onSingleClick(View v) {
        shareAnd.dialog.fillShareData(shareAnd.shareType,
                shareAnd.info);
        handleShareClick();
    }

    private void handleShareClick() {
        if (StringUtils.isEmpty(shareAnd.dialog.mTitle)
                && StringUtils.isEmpty(shareAnd.dialog.shareUrl)
                && StringUtils.isEmpty(shareAnd.dialog.mDescription)) {
            // 标题、URL、描述都为空时不分享
            return;
        }
        // When shareTo returns false and info is present, control falls through to the app-info
        // branch, not to the expand branch.
        if (shareAnd.shareType != null && shareAnd.shareType
                    .shareTo(shareAnd.dialog.mActivity, shareAnd.dialog.mTitle,
                    shareAnd.dialog.mDescription, shareAnd.dialog.mThumbUrl,
                    shareAnd.dialog.shareUrl, shareAnd.dialog.mCallback)) {
            DialogUtils.closeDialog(shareAnd.dialog);
        } else if (shareAnd.info != null) {
            String pkgName = shareAnd.info.activityInfo.packageName;
            String selfPkgName = HwFansApplication.getContext().getPackageName();
            // Comparing package names detects entries that resolve to this application itself.
            if (selfPkgName.equals(pkgName)) {
                // start自己
                shareAnd.publishToBlog();
            } else {
                // start其他第三方
                shareAnd.shareViaApp();
            }
        } else {
            int currentPosition = shareAnd.position;
            shareAnd.dialog.setShowAll(true);
            shareAnd.dialog.tabPagerView
                    .setCurrentItem(currentPosition);
        }
    }
}
