package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.huawei.fans.module.mine.activity.MineCertificateActivity;

/**
 * Shares the certificate picture with a WeChat friend, then closes the share dialog.
 */
public class ShareFriendClickListener implements View.OnClickListener {
    public final MineCertificateActivity activity;

    public ShareFriendClickListener(MineCertificateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        View certificate = MineCertificateActivity.getCertificateLayout(activity);
        Bitmap picture = ImageSaver.getViewCache(certificate);
        ShareImageSaver.saveAndShare(activity, false, picture != null ? picture : activity.captureView(certificate));
        activity.shareDialog.dismiss();
    }
}
