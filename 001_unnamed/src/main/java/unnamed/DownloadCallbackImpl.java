package unnamed;

import com.huawei.fans.base.WebFragment;
import com.huawei.fans.utils.donwload.DownLoadMode;

/**
 * Downloads of WebFragment: asks for the storage permission with the fragment's request code and keeps the
 * download until the answer comes.
 */
public class DownloadCallbackImpl extends DownloadManager.Callback {
    public final WebFragment fragment;

    public DownloadCallbackImpl(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkDownloadPermission(DownLoadMode mode) {
        boolean granted = PermissionHelper.requestPermissionsIfNeeded(fragment.getActivity(),
                PermissionHelper.getStoragePermissions(), WebFragment.PERMISSION_REQUEST_CODE) == 0;
        fragment.downloadMode = granted ? null : mode;
        return granted;
    }
}
