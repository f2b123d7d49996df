package com.huawei.fans.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the push service's broadcasts and hands each one on to the registered callbacks.
 */
public class HuaweiPushRevicer extends BroadcastReceiver {

    private static final List<IPushCallback> CALLBACKS = new ArrayList<IPushCallback>();

    public interface IPushCallback {
        void onReceive(Intent intent);
    }

    public static void registerPushCallback(IPushCallback callback) {
        synchronized (CALLBACKS) {
            if (!CALLBACKS.contains(callback)) {
                CALLBACKS.add(callback);
            }
        }
    }

    public static void unRegisterPushCallback(IPushCallback callback) {
        synchronized (CALLBACKS) {
            CALLBACKS.remove(callback);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        List<IPushCallback> callbacks;
        synchronized (CALLBACKS) {
            callbacks = new ArrayList<IPushCallback>(CALLBACKS);
        }
        for (IPushCallback callback : callbacks) {
            callback.onReceive(intent);
        }
    }
}
