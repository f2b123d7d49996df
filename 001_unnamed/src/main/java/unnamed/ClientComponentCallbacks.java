package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

/**
 * Memory callbacks of the analytics client. The stand-in tracker queues nothing, so there is
 * nothing to send or free.
 */
public class ClientComponentCallbacks implements ComponentCallbacks2 {

    public final AnalyticsClient client;

    public ClientComponentCallbacks(AnalyticsClient client) {
        this.client = client;
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
