/*
 * Handles the confirm click on the agreement screen: enables or disables push according to the
 * agreement checkbox, finishes the activity, then sets the protocols preference to false and both
 * login-permission preferences to true.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.activity.MineAgreementActivity;

public class AgreementConfirmListener implements View.OnClickListener {
    public final MineAgreementActivity activity;

    public AgreementConfirmListener(MineAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PushManager.setPushEnabled(activity.agreement_checkbox.isChecked());
        activity.finish();
        FansPreferences.getInstance().setProtocols(false);
        FansPreferences.getInstance().setCanLogin(true);
        FansPreferences.getInstance().setProtocolsCanLogin(true);
    }
}
