/*
 * Drives a TimeRunTextView countdown: each tick of the CountDownTimer asks the view to refresh its
 * countdown, and on finish the view's time listener, if one is set, is told the countdown ended.
 */
package unnamed;

import android.os.CountDownTimer;

import com.huawei.fans.module.mine.widget.TimeRunTextView;

public class CountDownHelper extends CountDownTimer {

	public final TimeRunTextView timeRunTextView;

	public CountDownHelper(TimeRunTextView timeRunTextView, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.timeRunTextView = timeRunTextView;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		TimeRunTextView.refreshCountdown(timeRunTextView);
	}

	@Override
	public void onFinish() {
		if (TimeRunTextView.getTimeListener(timeRunTextView) != null) {
			TimeRunTextView.getTimeListener(timeRunTextView).onCountdownFinish();
		}
	}

}
