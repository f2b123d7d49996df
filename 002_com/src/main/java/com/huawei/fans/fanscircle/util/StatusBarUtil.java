package com.huawei.fans.fanscircle.util;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

import unnamed.StatusBarUtils;

public class StatusBarUtil {

    /**
     * 带透明度的颜色混合
     *
     * @param color 要混合的颜色
     * @param alpha 透明度 [0~255]
     * @return 混合后的颜色
     */
    public static int blendWithAlpha(int color, int alpha) {
        // The colour is scaled toward black and the result is fully opaque. For example, 0xFF8040
        // with alpha 128 gives 0xFF7F4020.
        float current = 1 - alpha / 255f;
        int R, G, B;
        R = (color >> 16) & 0xFF;
        G = (color >> 8) & 0xFF;
        B = color & 0xFF;
        R = (int) (R * current + .5);
        G = (int) (G * current + .5);
        B = (int) (B * current + .5);

        return (R << 16) | (G << 8) | B | 0xFF000000;
    }

    /**
     * 根据透明度设置状态栏的背景颜色（固定为浅灰色）
     * @param activity Activity
     * @param color 未使用
     * @param alpha 透明度
     */
    public static void setStatusBarAlpha(@NonNull Activity activity, @ColorInt int color, float alpha) {
        // alpha is truncated to int and expected to be in 0–255.
        setStatusBarColor(activity, Color.argb((int) alpha, 252, 252, 252));
    }


    /**
     * 设置状态栏颜色
     *
     * @param activity     需要设置的activity
     * @param statusColor 状态栏颜色值
     */
    public static void setStatusBarColor(@NonNull Activity activity, @ColorInt int statusColor) {
        StatusBarUtils.setStatusBarColor(activity, statusColor, 0);
    }


    /***
     * 将状态栏颜色恢复为默认
     * @param activity  需要设置的activity
     */
    public static void setDefaultStatusBar(@NonNull Activity activity) {
        hideStatusBarBackground(activity, false);
    }


    /**
     * 隐藏状态栏背景（4.4 无效）
     * @param activity Activity
     * @param hide 是否隐藏
     */
    public static void hideStatusBarBackground(@NonNull Activity activity, boolean hide) {
        // Below API 19 nothing changes. On API 19–20, hide is ignored and the default bar is
        // restored.
        if (Build.VERSION.SDK_INT >= 21) {//5.0以上
            if (hide) {
                StatusBarUtils.makeStatusBarTransparent(activity);
            } else {
                // The theme's bar: content below it again, in the theme's colour.
                TypedArray theme = activity.obtainStyledAttributes(new int[] {android.R.attr.statusBarColor});
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                StatusBarUtils.setStatusBarColor(activity, theme.getColor(0, Color.BLACK), 0);
                theme.recycle();
            }
        } else if (Build.VERSION.SDK_INT >= 19) {//4.4
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

}
