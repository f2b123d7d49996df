package com.huawei.cloudservice;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the vendor account SDK (not available): the check the forum makes, whether the
 * vendor's account app is installed on the device, and the account calls of the old host's account
 * helper, answered by the accounts that {@link CloudAccount} holds.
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

    public static void getAccountsByType(Context context, String serviceType, Bundle options, LoginHandler handler) {
        CloudAccount.getAccountsByType(context, serviceType, options, handler);
    }

    public static void clearAccountData(Context context) {
        CloudAccount.clearAccountData(context);
    }

    public static void logoutHwIDByUserID(Activity activity, String userId, CloudRequestHandler handler,
            Bundle options) {
        CloudAccount.logoutHwIDByUserID(activity, userId, handler, options);
    }
}
