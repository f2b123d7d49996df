/*
 * Reacts to a permission request from the picture browser. On grant it logs and asks the
 * activity's adapter to save the current image; on denial it only logs.
 */
package unnamed;

import com.huawei.fans.module.forum.activity.PictureBrowseActivity;

public class PermissionCallback implements PermissionRequest.PermissionListener {
    public final PictureBrowseActivity activity;


    public PermissionCallback(PictureBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        Logger5.e("onGrantedonGrantedonGrantedonGranted");
        // With a null adapter the grant does nothing beyond logging.
        if (activity.mAdapter != null) {
            activity.mAdapter.saveCurrentImage();
        }
    }

    @Override
    public void onDenied() {
        Logger5.e("onDeniedonDeniedonDeniedonDeniedonDenied");

    }
}
