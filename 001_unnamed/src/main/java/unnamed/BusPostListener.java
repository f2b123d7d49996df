/*
 * Turns each load-more gesture into an Event with the fixed code 1118488, posted on the shared
 * BusFactory bus, so a subscriber to that code does the loading.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;

public class BusPostListener implements BaseCallback {
    public final RecommendPresenter presenter;

    public BusPostListener(RecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        Event event = new Event<>(1118488);
        BusFactory.getBus().post(event);
    }
}
