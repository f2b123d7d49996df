/*
 * Runs a countdown on the owning activity's confirm button. On each tick the button shows the
 * remaining time, formatted by the activity's formatCountdown, in blue. When the time runs out,
 * the button gets its next-step label. It is then enabled with white text only if the owner's
 * agreed flag is already set. After that, an AgreementConfirmEnableListener is attached to the
 * activity's check control, so changes to the check are only handled once the countdown has ended.
 */
package unnamed;

import static com.huawei.fans.module.privatebeta.activity.PrivateBetaXieyiActivity.getPrivateXieyeCheck;
import static com.huawei.fans.module.privatebeta.activity.PrivateBetaXieyiActivity.getPrivateXieyiButtonSure;

import android.os.CountDownTimer;

import com.huawei.fans.R;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaXieyiActivity;

public class AgreementCountDownTimer extends CountDownTimer {

    public final PrivateBetaXieyiActivity owner;

    public AgreementCountDownTimer(PrivateBetaXieyiActivity privateBetaXieyiActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        owner =privateBetaXieyiActivity ;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The blue colour is applied on every tick rather than once, so the button looks the same
        // for the whole countdown. The button stays this colour at the end if agreement was not
        // yet given.
        PrivateBetaXieyiActivity.getPrivateXieyiButtonSure(owner).setTextColor(owner.getResources().getColor(R.color.text_color_blue));
        PrivateBetaXieyiActivity.getPrivateXieyiButtonSure(owner).setText(owner.formatCountdown(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        PrivateBetaXieyiActivity.getPrivateXieyiButtonSure(owner).setText(owner.getResources().getString(R.string.private_xieyi_button_next_text));
        if (owner.agreed) {
            PrivateBetaXieyiActivity.getPrivateXieyiButtonSure(owner).setEnabled(true);
            PrivateBetaXieyiActivity.getPrivateXieyiButtonSure(owner).setTextColor(owner.getResources().getColor(R.color.white));
        } else {
            PrivateBetaXieyiActivity.getPrivateXieyiButtonSure(owner).setEnabled(false);
            PrivateBetaXieyiActivity.getPrivateXieyiButtonSure(owner).setTextColor(owner.getResources().getColor(R.color.text_color_blue));
        }
        // The listener is installed only here, after the button state has been settled from
        // agreed. Toggling the check during the countdown therefore has no effect on the button.
        PrivateBetaXieyiActivity.getPrivateXieyeCheck(owner).setOnCheckedChangeListener(new AgreementConfirmEnableListener(this));
    }
}
