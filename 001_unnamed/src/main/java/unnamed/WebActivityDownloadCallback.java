package unnamed;

import com.huawei.fans.base.WebActivity;
import com.huawei.fans.utils.donwload.DownLoadMode;

/**
 * Downloads of WebActivity: asks for the storage permission with the activity's request code and keeps the
 * download until the answer comes.
 */
public class WebActivityDownloadCallback extends DownloadManager.Callback {
    public final WebActivity activity;

    public WebActivityDownloadCallback(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkDownloadPermission(DownLoadMode mode) {
        boolean granted = PermissionHelper.requestPermissionsIfNeeded(activity,
                PermissionHelper.getStoragePermissions(), WebActivity.REQUEST_CODE_DOWNLOAD_PERMISSION) == 0;
        WebActivity.setDownLoadMode(activity, granted ? null : mode);
        return granted;
    }
}
