/*
 * Shows a long-duration toast through one static helper; the private constructor and the init and
 * destory methods have empty bodies.
 */
package com.huawei.fans.fanscircle.c;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

@SuppressLint("ShowToast")
public final class ToastUtil {

    @SuppressLint("ShowToast")
    private ToastUtil(Context context) {
    }

    public void init() {
    }

    public static void destory() {
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
