/*
 * Keeps one shared Toast so that each new message replaces the text of the same toast instead of
 * stacking new ones. The toast is built lazily from the first caller's context and reused
 * afterwards, and cancelToast hides it.
 */
package com.huawei.fans.fanscircle.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * Toast统一消息管
 */
public class SingleToast {
    /**
     * 显示Toast单例
     */
    private static Toast mToast = null;

    /**
     * 构造函数
     *
     * @param context
     */
    @SuppressLint("ShowToast")
    private SingleToast(final Context context) {
        // The instance is thrown away; constructing it only serves to fill the static mToast.
        mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast内容
     *
     * @param context
     * @param message
     */
    public static void showToast(final Context context, final String message) {
        // Only the context from the first call is used to build the toast; later contexts are
        // ignored while mToast exists.
        if (mToast == null) {
            new SingleToast(context);
        }
        if (mToast != null && message != null) {
            mToast.setText(message);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.show();
        }
    }

    /**
     * 取消显示Toast
     */

    public static void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

}
