package unnamed;

import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.photograph.fragment.SnapShotProjectFragment;

import java.util.TimerTask;

/**
 * The event tab's banner clock: each tick asks the fragment (through the bus, on the main thread) to show the
 * next banner, except while a banner is being dragged.
 */
public class SnapShotTimerTask extends TimerTask {
    public final SnapShotProjectFragment fragment;

    public SnapShotTimerTask(SnapShotProjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!NetworkUtils2.isDragging()) {
            BusFactory.getBus().post(new Event(SnapShotProjectFragment.EVENT_BANNER_SWITCH));
        }
    }
}
