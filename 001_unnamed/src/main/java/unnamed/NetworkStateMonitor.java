/*
 * Reads the active network from the ConnectivityManager obtained at construction. Each call
 * queries again, so results reflect the state at call time.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStateMonitor {

    public final ConnectivityManager connectivityManager;

    public NetworkStateMonitor(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    // Get the current network state.
    public NetworkType getType() {
        final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            return NetworkType.NONE;
        } else {
            // Only Wi-Fi is told apart: any other active network type counts as MOBILE, and the
            // type is reported even if that network is not yet connected.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.WIFI;
            } else {
                return NetworkType.MOBILE;
            }
        }
    }

    // Whether the network is connected
    public boolean isConnected() {
        final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public enum NetworkType {
        NONE,
        MOBILE,
        WIFI
    }
}
