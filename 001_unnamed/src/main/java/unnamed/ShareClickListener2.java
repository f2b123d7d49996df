package unnamed;

import android.view.View;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.module.forum.dialog.ShareDialog;

public class ShareClickListener2 extends DebouncedClickListener {
    public final ShareDialog.ShareViewHolder shareAnd;

    public ShareClickListener2(ShareDialog.ShareViewHolder shareAnd) {
        this.shareAnd = shareAnd;
    }

    @Override
    public void onSingleClick(View v) {
        // The tapped item's handler and resolve info are recorded on the dialog before sharing
        // starts.
        ShareDialog.setShareTarget(shareAnd.this$0, ShareDialog.ShareViewHolder.getShareHandler(shareAnd),
                ShareDialog.ShareViewHolder.getResolveInfo(shareAnd));
        handleShareClick();
    }

    private void handleShareClick() {
        if (StringUtils2.isEmpty(ShareDialog.getTitle(shareAnd.this$0))
                && StringUtils2.isEmpty(ShareDialog.getShareUrl(shareAnd.this$0))
                && StringUtils2.isEmpty(ShareDialog.getDescription(shareAnd.this$0))) {
            // 标题、URL、描述都为空时不分享
            return;
        }
        // A handler that shares successfully closes the dialog; if the handler is missing or
        // returns false, the resolve info is tried next.
        if (ShareDialog.ShareViewHolder.getShareHandler(shareAnd) != null && ShareDialog.ShareViewHolder.getShareHandler(shareAnd)
                    .share(ShareDialog.getActivity(shareAnd.this$0), ShareDialog.getTitle(shareAnd.this$0),
                    ShareDialog.getShareUrl(shareAnd.this$0), ShareDialog.getThumbUrl(shareAnd.this$0),
                    ShareDialog.getDescription(shareAnd.this$0), ShareDialog.getCallback(shareAnd.this$0))) {
            DialogUtils.closeDialog(shareAnd.this$0);
        } else if (ShareDialog.ShareViewHolder.getResolveInfo(shareAnd) != null) {
            String pkgName = ShareDialog.ShareViewHolder.getResolveInfo(shareAnd).activityInfo.packageName;
            String selfPkgName = HwFansApplication.getContext().getPackageName();
            if (selfPkgName.equals(pkgName)) {
                // start自己
                ShareDialog.ShareViewHolder.startOwnActivity(shareAnd);
            } else {
                // start其他第三方
                ShareDialog.ShareViewHolder.startThirdPartyActivity(shareAnd);
            }
        } else {
            // With neither a handler nor resolve info, the dialog expands to show all targets and
            // the pager moves to this item's position.
            int currentPosition = ShareDialog.ShareViewHolder.getPosition(shareAnd);
            shareAnd.this$0.setShowAll(true);
            ShareDialog.getTabPagerView(shareAnd.this$0)
                    .setCurrentItem(currentPosition);
        }
    }
}
