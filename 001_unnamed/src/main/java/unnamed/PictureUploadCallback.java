package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.bean.UploadUrlInfo;
import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;

/**
 * The picture of a private message: once uploaded, its URL and size are sent as the message; a failure hides
 * the loading dialog and says so.
 */
public class PictureUploadCallback extends UploadListener.Callback<UploadUrlInfo> {
    public final MineMessageDetailsActivity activity;

    public PictureUploadCallback(MineMessageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadSuccess(UploadUrlInfo result, int width, int height) {
        MineMessageDetailsActivity.loadPageOf(activity, result.getUrl(), width, height);
    }

    @Override
    public void onUploadFailed(boolean isCancelled, boolean isErrorSupport, boolean isMsgReady, Throwable e, String hint) {
        MineMessageDetailsActivity.toggleLoadingOf(activity, false);
        if (isMsgReady) {
            ToastHelper.showText(hint);
        } else {
            ToastHelper.show(isErrorSupport ? R.string.msg_share_input_type_unsport : R.string.msg_upload_image_fail);
        }
    }
}
