/*
 * Click listener that dismisses the activity's shareDialog, read at click time, so that field must
 * hold a dialog before any click.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.activity.MineCertificateActivity;

public class CertificateDismissListener implements View.OnClickListener {

    public final MineCertificateActivity activity;

    public CertificateDismissListener(MineCertificateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.dismiss();
    }
}
