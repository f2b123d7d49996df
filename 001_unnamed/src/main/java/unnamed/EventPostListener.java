/*
 * On a pull-to-refresh, posts an event with code 1118487 to the bus returned by BusFactory;
 * nothing is reloaded directly in this method.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;

public class EventPostListener implements EventListener {

    public final RecommendPresenter presenter;

    public EventPostListener(RecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Event<Object> event = new Event<>(1118487);
        BusFactory.getBus().post(event);
    }
}
