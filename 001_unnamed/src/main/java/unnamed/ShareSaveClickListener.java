package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.huawei.fans.module.mine.activity.MineCertificateActivity;

/**
 * The save row of the certificate's share dialog: saves the certificate picture and closes the
 * dialog.
 */
public class ShareSaveClickListener implements View.OnClickListener {
    public final MineCertificateActivity activity;

    public ShareSaveClickListener(MineCertificateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        View certificate = MineCertificateActivity.getCertificateLayout(activity);
        Bitmap picture = ImageSaver.getViewCache(certificate);
        ImageSaver.save(activity, picture != null ? picture : activity.captureView(certificate),
                "hwfans_img_test" + Math.random());
        activity.shareDialog.dismiss();
    }
}
