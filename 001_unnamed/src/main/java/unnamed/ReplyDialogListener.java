package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.FollowUsersActivity;
import com.huawei.fans.module.forum.activity.PictureSelectorActivity;
import com.huawei.fans.module.forum.activity.publish.base.PicItem;
import com.huawei.fans.module.forum.fragment.FansConfigInfo;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPageItemFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards reply-dialog events to the video page and keeps no state of its own.
 */
public class ReplyDialogListener implements ReplyDialog.Controller {
    public final BlogDetailsVideoPageItemFragment fragment;

    public ReplyDialogListener(BlogDetailsVideoPageItemFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onPicturesSelected(ArrayList picPaths, int pos) {
        // Opens the picture selector on the fragment's activity at position pos, tagged with the
        // fragment's event tag.
        PictureSelectorActivity.launch(fragment.getActivity(), fragment.getEventTag(),
                picPaths, pos, false, 11001);
    }

    @Override
    public boolean doOpenCamera() {
        // The camera opens only while the picture limit allows it. Otherwise false is returned and
        // the camera is not opened.
        if (!fragment.checkPicsLimit()) {
            return false;
        }
        return fragment.openCamera();
    }

    @Override
    public void onUidsChanged(List<Long> selectedUids) {
        // The user picker's result returns to the fragment with request code 0.
        fragment.startActivityForResult(FollowUsersActivity.createIntent(fragment.getEventTag(), selectedUids)
                , 0);
    }

    @Override
    public FansConfigInfo getConfigInfo() {
        return fragment.getFansConfig();
    }

    @Override
    public boolean isSending() {
        // Reads the fragment's publishing flag directly, so the dialog always sees the current
        // sending state.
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
