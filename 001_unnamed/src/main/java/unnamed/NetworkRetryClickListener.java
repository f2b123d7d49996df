package unnamed;

import android.content.Intent;
import android.view.View;

import com.huawei.fans.base.WebFragment;

/**
 * The "set network" button of WebFragment's no-network view: opens the system settings.
 */
public class NetworkRetryClickListener implements View.OnClickListener {
    public final WebFragment fragment;

    public NetworkRetryClickListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("android.settings.SETTINGS");
        intent.setSelector(null);
        fragment.startActivity(intent);
    }
}
