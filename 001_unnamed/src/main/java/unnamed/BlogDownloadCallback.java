/*
 * Download callback for the blog details screen. It checks storage permission before a download.
 * When permission must first be requested, it keeps the requested download mode on the activity.
 * It clears that mode once a result arrives.
 */
package unnamed;

import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.utils.donwload.DownLoadMode;

public class BlogDownloadCallback extends DownloadManager.Callback {
    public final BlogDetailsActivity activity;

    public BlogDownloadCallback(BlogDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadResult(DownLoadMode type, boolean success) {
        // Cleared first, since the download this mode was kept for has now ended.
        BlogDetailsActivity.setDownLoadMode(activity, null);
        DownloadManager.finishDownload(type, success);
    }

    @Override
    public boolean checkDownloadPermission(DownLoadMode type) {
        // Request code under which the permission result is reported back to the activity.
        int requestCode = 5000;
        String[] permissions = PermissionHelper.getStoragePermissions();

        /* 申请权限，并且记入回调中 */
        boolean hasPermissions =
                PermissionHelper.requestPermissionsIfNeeded
                        (
                                activity.getBaseActivity(),
                                permissions,
                                requestCode
                        ) == 0;

        // Permission is still being requested, so the download type is stored on the activity
        // until the user answers.
        if (!hasPermissions) {
            BlogDetailsActivity.setDownLoadMode(activity, type);
        }
        return hasPermissions;
    }
}
