package unnamed;

import android.view.View;

import com.huawei.fans.HwFansActivity;

/** A tap on the "no network" tip opens the system's network settings. */
public class NetworkSettingClickListener implements View.OnClickListener {
    public final HwFansActivity activity;

    public NetworkSettingClickListener(HwFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HwFansActivity.startNetworkSettings(activity);
    }
}
