package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.FollowUsersActivity;
import com.huawei.fans.module.forum.activity.PictureSelectorActivity;
import com.huawei.fans.module.forum.activity.publish.base.PicItem;
import com.huawei.fans.module.forum.fragment.FansConfigInfo;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards reply-dialog events (pictures, camera, mentioned users) to a details fragment.
 */
public class ReplyPictureListener implements ReplyDialog.Controller {
    public final BaseBlogDetailsFragment fragment;

    public ReplyPictureListener(BaseBlogDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPicturesSelected(ArrayList picPaths, int pos) {
        PictureSelectorActivity.launch(fragment.getActivity(), fragment.getEventTag(),
                picPaths, pos, false, BaseBlogDetailsFragment.ACTIVITY_REQUEST_PIC_SELECTOR_CODE);
    }

    @Override
    public boolean doOpenCamera() {
        if (!fragment.checkPicsLimit()) {
            return false;
        }
        return fragment.openCamera();
    }

    @Override
    public void onUidsChanged(List<Long> selectedUids) {
        fragment.startActivityForResult(FollowUsersActivity.createIntent(fragment.getEventTag(), selectedUids), 0);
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

    @Override
    public void onPictureChanged(PicItem removedItem) {
        fragment.mUploadController.remove(removedItem);
    }
}
