package com.huawei.fans.fanspoll.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.huawei.fans.fanscommon.FansCommon;

public class ViewUtils {

    public static void showToast(Context context, int msgId) {
        Toast.makeText(context, context.getString(msgId), Toast.LENGTH_SHORT).show();
    }

    /**
     * The screen width over 360 dp, the width the item sizes are given for: 1.0 on a 360 dp wide
     * screen.
     */
    public static float getScreenWidthRadio(Activity app) {
        DisplayMetrics dm = new DisplayMetrics();
        app.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return (float) dm.widthPixels / FansCommon.dip2px(app, 360f);
    }
}
