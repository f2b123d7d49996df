package unnamed;

import android.app.Dialog;

import com.huawei.fans.bean.forum.VideoMode;
import com.huawei.fans.module.forum.activity.publish.video.PublishOfVideoFragment;

/**
 * The user agreed to upload the video over a metered network: the warning is not shown again on
 * this page and the upload starts.
 */
public class NetRemindClickListener extends BaseDialog.DialogCallback.DefaultCallback {
    public final PublishOfVideoFragment fragment;
    public final VideoMode entry;

    public NetRemindClickListener(PublishOfVideoFragment fragment, VideoMode entry) {
        this.fragment = fragment;
        this.entry = entry;
    }

    @Override
    public void onSure(Dialog dialog) {
        super.onSure(dialog);
        PublishOfVideoFragment.setNetWarningDismissed(fragment, true);
        if (fragment.getBaseActivity() != null) {
            VideoUploadUtils.upload(fragment.getBaseActivity(), entry, PublishOfVideoFragment.getUploadCallback(fragment));
        }
    }
}
