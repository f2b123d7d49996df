package com.huawei.wisevideo;

import android.content.Context;

/**
 * Stand-in for the vendor video SDK (a player engine, not rebuilt): init accepts the settings and
 * reports no SDK update.
 */
public class WisePlayer {

    public static void init(Context context, int logLevel, String workDir, boolean useCellular,
            OnSDKUpdateListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
    }
}
