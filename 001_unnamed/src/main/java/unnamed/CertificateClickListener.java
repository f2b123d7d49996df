/*
 * Turns the activity's certificate layout into a bitmap, saves and shares it, then closes the
 * share dialog.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.huawei.fans.module.mine.activity.MineCertificateActivity;

/**
 * 保存并分享
 */
public class CertificateClickListener implements View.OnClickListener {
    public final MineCertificateActivity activity;

    public CertificateClickListener(MineCertificateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // If getViewCache returns null, the view is captured directly instead.
        Bitmap frontBit = ImageSaver.getViewCache(MineCertificateActivity.getCertificateLayout(activity));
        if (frontBit == null) {
            frontBit = activity.captureView(MineCertificateActivity.getCertificateLayout(activity));
        }
        // The dialog is dismissed only after saveAndShare has returned with the bitmap from either
        // capture path.
        ShareImageSaver.saveAndShare(activity, true,
                frontBit);
        // 分享保存之后处理
        activity.shareDialog.dismiss();
    }
}
