/*
 * Adapts a video-pager blog details fragment to the reply dialog's controller. Each callback is
 * forwarded to the fragment: its upload controller, the picture selector, the camera, the
 * follow-users screen, its config and its publishing flag. No state is kept here, so every answer
 * reads the fragment at call time.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.FollowUsersActivity;
import com.huawei.fans.module.forum.activity.PictureSelectorActivity;
import com.huawei.fans.module.forum.activity.publish.base.PicItem;
import com.huawei.fans.module.forum.fragment.FansConfigInfo;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPagerFragment;

import java.util.ArrayList;
import java.util.List;

public class BlogVideoPickerListener implements ReplyDialog.Controller {
    public final BlogDetailsVideoPagerFragment fragment;

    public BlogVideoPickerListener(BlogDetailsVideoPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPictureChanged(PicItem item) {
        fragment.mUploadController.remove(item);
    }

    @Override
    public void onPicturesSelected(ArrayList pictures, int initPosition) {
        // Launches the picture selector tagged with the fragment's event tag; request code 11001
        // and the false flag pass through unchanged.
        PictureSelectorActivity.launch(fragment.getActivity(), fragment.getEventTag(), pictures, initPosition, false, 11001);
    }

    @Override
    public boolean doOpenCamera() {
        // When the picture limit check fails, this returns false and the camera is not opened.
        if (!fragment.checkPicsLimit()) {
            return false;
        }

        return fragment.openCamera();
    }

    @Override
    public void onUidsChanged(List<Long> uidList) {
        // Opens the follow-users screen for the current uid list with request code 0.
        fragment.startActivityForResult(FollowUsersActivity.createIntent(fragment.getEventTag(), uidList), 0);
    }

    @Override
    public FansConfigInfo getConfigInfo() {
        return fragment.getFansConfig();
    }

    @Override
    public boolean isSending() {
        return fragment.publishing;
    }

    @Override
    public void onViewClicked(View view) {
        fragment.onMultiSelectChanged(view, false);
    }
}
