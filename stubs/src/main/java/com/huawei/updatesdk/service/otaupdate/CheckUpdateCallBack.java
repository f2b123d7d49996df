// Stand-in for the vendor's app-update SDK (an app-store service, not rebuilt here): the answers of an update check.
package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

/**
 * onUpdateInfo gets an intent with the int extra "status" ({@code UpdateSdkAPI.STATUS_*}) and, when an update is
 * there, the serializable extra "updatesdk_update_info" (an ApkUpgradeInfo).
 */
public interface CheckUpdateCallBack {
    void onUpdateInfo(Intent intent);

    void onMarketInstallInfo(Intent intent);

    void onMarketStoreError(int responseCode);

    void onUpdateStoreError(int responseCode);
}
