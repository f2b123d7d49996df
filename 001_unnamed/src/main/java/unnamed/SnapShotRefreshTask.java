/*
 * Timer task that checks NetworkUtils2.isDragging() on each run. When it is false, the task logs
 * and posts an Event with code 1462312 to the shared bus; during dragging the run does nothing.
 */
package unnamed;

import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.photograph.fragment.SnapShotRecommendFragment;

import java.util.TimerTask;

public class SnapShotRefreshTask extends TimerTask {

    public final SnapShotRecommendFragment fragment;

    public SnapShotRefreshTask(SnapShotRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A run that finds dragging in progress is dropped, not deferred; only the next scheduled
        // run checks again.
        if (!NetworkUtils2.isDragging()) {
            Logger5.e("mViewPager.getCurrentItem()   1462312");
            Event event = new Event(1462312);
            BusFactory.getBus().post(event);
        }
    }

}
