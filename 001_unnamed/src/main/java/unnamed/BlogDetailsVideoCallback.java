/*
 * Bridges the reply dialog to the video blog details fragment by forwarding each dialog request to
 * that fragment. The fragment owns the upload controller, the publishing flag, the config and
 * activity launching, and this class keeps nothing but the fragment reference.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.FollowUsersActivity;
import com.huawei.fans.module.forum.activity.PictureSelectorActivity;
import com.huawei.fans.module.forum.activity.publish.base.PicItem;
import com.huawei.fans.module.forum.fragment.FansConfigInfo;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoFragment;

import java.util.ArrayList;
import java.util.List;

public class BlogDetailsVideoCallback implements ReplyDialog.Controller {

    public final BlogDetailsVideoFragment fragment;

    public BlogDetailsVideoCallback(BlogDetailsVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPictureChanged(PicItem item) {
        fragment.mUploadController.remove(item);
    }

    @Override
    public void onPicturesSelected(ArrayList list, int maxPic) {
        // Opens the picture picker for the fragment's event tag with the current selection and
        // maxPic, using request code 11001.
        PictureSelectorActivity.launch(fragment.getActivity(),
                fragment.getEventTag(),
                list, maxPic, false, 11001);
    }

    @Override
    public boolean doOpenCamera() {
        // The && short-circuits, so openCamera is tried only after the picture limit check has
        // passed.
        return fragment.checkPicsLimit() && fragment.openCamera();
    }

    @Override
    public void onUidsChanged(List<Long> uids) {
        fragment.startActivityForResult(FollowUsersActivity
                .createIntent(fragment.getEventTag(), uids), 0);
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
    public void onViewClicked(View v) {
        fragment.onMultiSelectChanged(v, false);
    }
}
