/*
 * Debounced click handler for a no-network view: the refresh view retries only when a listener is
 * set and the network is available, and the settings button opens a system settings screen chosen
 * by Android version.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.view.View;

public class NoNetworkClickListener extends DebouncedClickListener {
    public final NoNetworkView noNetworkView;

    public NoNetworkClickListener(NoNetworkView noNetworkView) {
        this.noNetworkView = noNetworkView;
    }

    @Override
    public void onSingleClick(View view) {
        if (NoNetworkView.getWifiRefreshView(noNetworkView) == view) {
            if (null != NoNetworkView.getListener(noNetworkView)) {
                if (ViewUtils.checkNetAvailable(false)) {
                    // Disabling the refresh view before onRetry stops it from being tapped again
                    // until it is re-enabled elsewhere.
                    NoNetworkView.getWifiRefreshView(noNetworkView).setEnabled(false);
                    NoNetworkView.getListener(noNetworkView).onRetry();
                    return;
                }
                return;
            }
        } else if (NoNetworkView.getSetNetworkButton(noNetworkView) == view) {
            // From API 26 the wireless settings screen opens with an extra boolean flag; older
            // versions open the general settings screen.
            if (Build.VERSION.SDK_INT >= 26) {
                Intent intent = new Intent();
                intent.setAction("android.settings.WIRELESS_SETTINGS");
                intent.putExtra("use_emui_ui", true);
                intent.setSelector(null);
                NoNetworkView.getActivity(noNetworkView).startActivity(intent);
                return;
            }
            Intent settingsIntent = new Intent("android.settings.SETTINGS");
            settingsIntent.setSelector(null);
            NoNetworkView.getActivity(noNetworkView).startActivity(settingsIntent);
        }
    }
}
