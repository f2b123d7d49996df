package unnamed;

import android.content.Intent;
import android.os.Build;
import android.view.View;

public class NoNetworkClickListener extends DebouncedClickListener {
    public final NoNetworkView this$0;

    public NoNetworkClickListener(NoNetworkView noNetworkView) {
        this.this$0 = noNetworkView;
    }

    @Override
    public void onSingleClick(View view) {
        if (NoNetworkView.getWifiRefreshView(this$0) == view) {
            if (null != NoNetworkView.getListener(this$0)) {
                // A refresh happens only if the network is available and a listener is set. The
                // view is disabled before onRefresh so it ignores clicks until something
                // re-enables it.
                if (ViewUtils.checkNetAvailable(false)) {
                    NoNetworkView.getWifiRefreshView(this$0).setEnabled(false);
                    NoNetworkView.getListener(this$0).onRetry();
                    return;
                }
                return;
            }
        } else if (NoNetworkView.getSetNetworkButton(this$0) == view) {
            // API 26 and higher opens wireless settings with an extra; older versions open the
            // general settings screen.
            if (Build.VERSION.SDK_INT >= 26) {
                Intent intent = new Intent();
                intent.setAction("android.settings.WIRELESS_SETTINGS");
                intent.putExtra("use_emui_ui", true);
                // Clearing the selector means the intent resolves by its action alone.
                intent.setSelector(null);
                NoNetworkView.getActivity(this$0).startActivity(intent);
                return;
            }
            Intent settingsIntent = new Intent("android.settings.SETTINGS");
            settingsIntent.setSelector(null);
            NoNetworkView.getActivity(this$0).startActivity(settingsIntent);
        }
    }
}
