/*
 * Posts a RefreshDiscountTask when a countdown ends, but only if time was remaining when the
 * countdown started. With timeOffRemaining at 0, hasPendingLoad is false and nothing is posted.
 */
package unnamed;

import com.huawei.fans.module.mine.fragment.MineCenterFragment;
import com.huawei.fans.module.mine.widget.TimeRunTextView;

public class TimeRunCallback implements TimeRunTextView.CountdownListener {

    public final MineCenterFragment owner;

    public TimeRunCallback(MineCenterFragment mineCenterFragment) {
        owner = mineCenterFragment;
    }

    @Override
    public void onCountdownFinish() {
        if (owner.hasPendingLoad) {
            MineCenterFragment.callPostMainRunnable(owner, new RefreshDiscountTask(TimeRunCallback.this), 0);
        }
    }

    @Override
    public void onCountdownStart() {
        owner.hasPendingLoad = owner.timeOffRemaining > 0;
    }
}
