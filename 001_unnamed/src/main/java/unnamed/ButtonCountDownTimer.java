/*
 * Drives a countdown label on the activity's button_sure, reading the button through the activity
 * field on every callback, so the activity must have set that button before start() is called.
 */
package unnamed;

import android.os.CountDownTimer;

import com.huawei.fans.R;
import com.huawei.fans.module.openbeta.activity.OpenBateActivity;

public class ButtonCountDownTimer extends CountDownTimer {
    public final OpenBateActivity activity;

    public ButtonCountDownTimer(OpenBateActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // The button is only switched back on here, once the full time has run out.
        activity.button_sure.setEnabled(true);
        activity.button_sure.setClickable(true);
        activity.button_sure.setTextColor(activity.getResources().getColor(R.color.white));
        activity.button_sure.setText(activity.getResources().getString(R.string.start));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.button_sure.setText(activity.formatCountdown(millisUntilFinished));
    }
}
