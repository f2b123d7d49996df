package com.huawei.fans.fansfirstpage.common;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen measures for the first page: dp to px, the screen density, and the screen width
 * relative to a 360 dp wide screen, by which the banner height is scaled.
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static float getScreenDensity(Activity activity) {
        return activity.getResources().getDisplayMetrics().density;
    }

    public static float getScreenScale(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return (float) dm.widthPixels / dip2px(activity, 360);
    }
}
