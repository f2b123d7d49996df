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
 * Forwards the reply dialog of a thread detail screen to the screen: picture picking, camera,
 * mentioned users, config, sending state, the send button and removed pictures.
 */
public class ReplyDialogCallback implements ReplyDialog.Controller {
    public final BaseBlogDetailsFragment fragment;

    public ReplyDialogCallback(BaseBlogDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPicturesSelected(ArrayList picPaths, int pos) {
        PictureSelectorActivity.launch(fragment.getActivity(), fragment.getEventTag(),
                picPaths, pos, false, 11001);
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
