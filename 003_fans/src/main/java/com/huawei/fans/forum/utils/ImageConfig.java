package com.huawei.fans.forum.utils;

import android.content.res.Resources;

/**
 * The largest size a picture is decoded at for full-screen browsing: the screen's.
 */
public class ImageConfig {
    public static int getMaxWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getMaxHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
