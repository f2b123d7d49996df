package unnamed;

import android.content.Intent;

import com.huawei.fans.module.mine.fragment.MineCenterFragment;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/**
 * Answer of the client update channel: an offered update marks the "check for update" entry with
 * the red dot (message 20), no update clears it (message 21). No dialog is shown here.
 */
public class OtaCheckCallback implements CheckUpdateCallBack {
    public final MineCenterFragment fragment;

    public OtaCheckCallback(MineCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateInfo(Intent intent) {
        if (intent == null) {
            return;
        }
        int status = intent.getIntExtra("status", -99);
        if (status == 3) {
            FansPreferences.getInstance().setMyNameFlag("upgrade", false);
            fragment.send(21);
        } else if (intent.getSerializableExtra("updatesdk_update_info") != null) {
            FansPreferences.getInstance().setMyNameFlag("upgrade", true);
            fragment.send(20);
        }
    }

    @Override
    public void onMarketInstallInfo(Intent intent) {
    }

    @Override
    public void onMarketStoreError(int responseCode) {
    }

    @Override
    public void onUpdateStoreError(int responseCode) {
    }
}
