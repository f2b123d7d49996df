/*
 * Enables or disables the confirm button of the private beta agreement screen as a checkbox
 * changes. Checked gives an enabled button with white text; unchecked gives a disabled button in
 * the text_color_blue colour.
 */
package unnamed;

import android.widget.CompoundButton;

import com.huawei.fans.R;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaXieyiActivity;

public class AgreementConfirmEnableListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The timer's owner is the activity whose confirm button is changed and whose resources supply
     * both colours.
     */
    public final AgreementCountDownTimer timer;

    public AgreementConfirmEnableListener(AgreementCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            PrivateBetaXieyiActivity.getPrivateXieyiButtonSure(timer.owner).setEnabled(true);
            PrivateBetaXieyiActivity.getPrivateXieyiButtonSure(timer.owner).setTextColor(timer.owner.getResources().
                    getColor(R.color.white));
        } else {
            PrivateBetaXieyiActivity.getPrivateXieyiButtonSure(timer.owner).setEnabled(false);
            PrivateBetaXieyiActivity.getPrivateXieyiButtonSure(timer.owner).setTextColor(timer.owner.getResources().
                    getColor(R.color.text_color_blue));
        }
    }
}
