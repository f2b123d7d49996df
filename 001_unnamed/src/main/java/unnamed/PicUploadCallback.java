package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.bean.UploadUrlInfo;
import com.huawei.fans.module.forum.activity.publish.base.PicItem;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;
import com.huawei.fans.module.forum.parser.ForumBaseElementTagGroup;

/**
 * Outcome of a reply picture's upload: the picture gets its attachment tag and the reply records
 * the new attachment; a failure takes the picture out of the reply again.
 */
public class PicUploadCallback extends UploadListener.Callback<UploadUrlInfo> {
    public final BaseBlogDetailsFragment fragment;
    public final PicItem picItem;
    public final BlogContentSegment pictureInfo;

    public PicUploadCallback(BaseBlogDetailsFragment fragment, PicItem picItem, BlogContentSegment pictureInfo) {
        this.fragment = fragment;
        this.picItem = picItem;
        this.pictureInfo = pictureInfo;
    }

    @Override
    public void onUploadSuccess(UploadUrlInfo data, int width, int height) {
        picItem.updateTag(ForumBaseElementTagGroup.createByAid(data.getAid()));
        if (fragment.mController != null) {
            fragment.mController.onPictureChanged(picItem);
        }
        fragment.mUploadController.remove(picItem);
        fragment.updateEditor();
    }

    @Override
    public void onUploadFailed(boolean isCancelled, boolean isErrorSupport, boolean isMsgReady, Throwable e,
            String hint) {
        if (isMsgReady) {
            ToastHelper.showText(hint);
        } else if (isErrorSupport) {
            ToastHelper.show(R.string.msg_share_input_type_unsport);
        } else {
            ToastHelper.show(R.string.msg_upload_image_fail);
        }
        pictureInfo.removePicture(picItem);
        fragment.refreshEditorPictures();
        fragment.mUploadController.remove(picItem);
        fragment.updateEditor();
    }
}
