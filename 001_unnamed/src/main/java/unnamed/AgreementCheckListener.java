/*
 * Copies a compound button's checked state into the agreed field of the private beta agreement
 * activity each time the user toggles it, so the field tracks the latest value.
 */
package unnamed;

import android.widget.CompoundButton;

import com.huawei.fans.module.privatebeta.activity.PrivateBetaXieyiActivity;

public class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PrivateBetaXieyiActivity activity;

    public AgreementCheckListener(PrivateBetaXieyiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.agreed = isChecked;
    }
}
