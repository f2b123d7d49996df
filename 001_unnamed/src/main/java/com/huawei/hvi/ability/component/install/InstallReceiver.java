/*
 * Watches for one given package to be installed and then notifies a callback once. register stores
 * the target package and callback on the shared instance and registers it for package-added
 * broadcasts. onReceive strips the scheme prefix from the broadcast data, compares the rest with
 * the stored name, unregisters, then calls onInstallSuccess. register and unregister both return
 * early when no app context is available.
 */
package com.huawei.hvi.ability.component.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import unnamed.AppLogger;
import unnamed.ContextHolder;
import unnamed.InstallCallback;

/**
 * APP install status receiver<br>
 *
 */
public final class InstallReceiver extends BroadcastReceiver {
    public static final String TAG = "APLG_InstallReceiver";

    /**
     * Package-added broadcasts carry a data URI with this scheme, and an IntentFilter with no data
     * scheme would not match them.
     */
    public static final String SCHEME = "package";

    public String packageName;

    /**
     * Guards both paths, because Android throws if the same receiver is unregistered when it is
     * not registered.
     */
    public boolean isRegistered;

    public InstallCallback callback;

    public InstallReceiver() {

    }

    /**
     * get instance
     *
     * @return InstallReceiver
     */
    public static InstallReceiver getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * register InstallReceiver
     *
     * @param name packageName
     * @param c    InstallCallback
     */
    public void register(String name, InstallCallback c) {
        Context context = ContextHolder.getContext();
        if (context == null) {
            AppLogger.logError(TAG, "AppContext is null");
            return;
        }
        // A second register while already registered is ignored, so the first package and callback
        // stay in effect until unregister runs.
        if (!isRegistered) {
            packageName = name;
            callback = c;

            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme(SCHEME);
            context.registerReceiver(this, filter);

            isRegistered = true;
        }
    }

    /**
     * query register state of the receiver
     *
     * @return boolean of is registered
     */
    public boolean isRegistered() {
        return isRegistered;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        AppLogger.logDebugExternal(TAG, "onReceive action: " + action);
        if (action != null && action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            String dataString = intent.getDataString();
            AppLogger.logDebugExternal(TAG, "onReceive dataString: " + dataString);
            if (!TextUtils.isEmpty(dataString)) {
                // The prefix "package:" is 8 characters, so "package:com.example.app" becomes
                // "com.example.app".
                String pkgName = dataString.substring(8); // discard "package:" prefix
                if (!TextUtils.isEmpty(pkgName) && pkgName.equals(packageName)) {
                    // Unregistering before the callback clears isRegistered, so a register call
                    // made inside onInstallSuccess for another package is not ignored.
                    unregister();

                    if (callback != null) {
                        AppLogger.logDebugExternal(TAG, "onReceive, do onInstallSuccess");
                        callback.onInstallSuccess();
                    }
                }
            }
        }

    }

    /**
     * unregister the receiver
     */
    public void unregister() {
        Context context = ContextHolder.getContext();
        if (context == null) {
            AppLogger.logError(TAG, "AppContext is null");
            return;
        }
        if (isRegistered) {
            context.unregisterReceiver(this);
            isRegistered = false;
        }
    }

    /**
     * Holder of the single instance<br>
     *
     */
    private static class InstanceHolder {
        /**
         * Holder idiom: this class is initialized, and the instance created, only on the first
         * getInstance call.
         */
        public static final InstallReceiver INSTANCE = new InstallReceiver();

        public InstanceHolder() {
        }
    }
}
