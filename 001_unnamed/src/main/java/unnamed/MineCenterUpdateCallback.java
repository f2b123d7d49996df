/*
 * Receives update-check results for the mine centre fragment. onUpdateInfo reads the intent's
 * extras: a status of 3 clears the stored upgrade flag and sends 21 to the fragment, while
 * attached update info shows the update SDK dialog, sets the flag and sends 20. The market and
 * store error callbacks do nothing.
 */
package unnamed;

import android.content.Intent;

import com.huawei.fans.module.mine.fragment.MineCenterFragment;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/**
 * 检查更新的回调。
 */
public class MineCenterUpdateCallback implements CheckUpdateCallBack {

    public final MineCenterFragment fragment;

    public MineCenterUpdateCallback(MineCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarketInstallInfo(Intent intent) {
        if (intent != null) {
            // you can get the apk install status in Market here
            intent.getIntExtra("downloadStatus", -99);
            intent.getIntExtra("installState", -99);
            intent.getIntExtra("installType", -99);
        }
    }

    @Override
    public void onMarketStoreError(int responseCode) {

    }

    @Override
    public void onUpdateStoreError(int responseCode) {

    }

    @Override
    public void onUpdateInfo(Intent intent) {
        if (intent != null) {
            int status = intent.getIntExtra("status", -99);
            intent.getIntExtra("failcause", -99);
            // This check and the dialog block below are independent, so an intent with status 3
            // and update info ends with the flag true, after sending 21 then 20.
            if (status == 3) {
                FansPreferences.getInstance().setMyNameFlag("upgrade", false);
                fragment.send(21);
            }
            boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
            ApkUpgradeInfo info = (ApkUpgradeInfo) intent.getSerializableExtra("updatesdk_update_info");
            // If there is no update info or no attached activity, no dialog is shown and neither
            // the flag nor message 20 is set.
            if (info != null && fragment.getActivity() != null) {
                if (isExit) {
                    UpdateSdkAPI.showUpdateDialog(fragment.getActivity(), info, true);
                } else {
                    UpdateSdkAPI.showUpdateDialog(fragment.getActivity(), info, false);
                }
                FansPreferences.getInstance().setMyNameFlag("upgrade", true);
                fragment.send(20);
            }
        }
    }
}
