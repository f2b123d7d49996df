package com.huawei.cloudservice;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the vendor account SDK (not available): only the check the forum makes, whether the
 * vendor's account app is installed on the device.
 */
public final class CloudAccountManager {

    static final String ACCOUNT_PACKAGE = "com.huawei.hwid";

    private CloudAccountManager() {
    }

    public static boolean checkIsInstallHuaweiAccount(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ACCOUNT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
