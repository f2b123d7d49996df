/*
 * Base receiver that ignores every broadcast except the connectivity-change action and turns that
 * one into a single yes/no call to onConnectivityChange for subclasses.
 */
package com.huawei.fans.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import unnamed.Logger5;
import unnamed.NetworkUtils;

/**
 * 监听网络变化的抽象receiver
 */
public abstract class ConnectivityStateChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger5.debug("onReceive menuInfo " + action);
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            return;
        }
        // The flag comes from checking the current network through NetworkUtils, not from the
        // broadcast's extras.
        boolean isConnectivity = NetworkUtils.hasNetworkConnection(context);
        onConnectivityChange(isConnectivity);
    }

    /**
     * 网络状态变化
     * @param isConnectivity 是否有网络连接
     */
    public abstract void onConnectivityChange(boolean isConnectivity);
}
