/*
 * Handles two broadcasts: a custom save-net action and the connectivity-change action. Each
 * onReceive builds a fresh ProfileSettings into mManager. processNetSwitchIntent then syncs
 * no-picture mode with Wi-Fi when auto picture mode is on. Off Wi-Fi, when no picture-saving mode
 * is active and no tip suppression is set, it either opens SaveNetDialogActivity or calls
 * promptSaveNet. showSwitchNetDialog keeps one dialog in the static mNetSwitchDialog, which all
 * instances share under the class lock, and hands this receiver to the dialog's button listeners.
 */
package com.huawei.fans.receiver;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.SaveNetDialogActivity;

import unnamed.Logger5;
import unnamed.NetworkUtils2;
import unnamed.NoReminderDialog;
import unnamed.PositiveClickListener;
import unnamed.ProfileSettings;
import unnamed.SaveDialogClickListener;
import unnamed.ScreenUtils;

/**
 * 网络省流处理
 */
public class NetSaveReceiver extends BroadcastReceiver {

    /**
     * Null until the first onReceive, which replaces it on every broadcast.
     */
    public ProfileSettings mManager;

    public boolean switchPending = false;

    /**
     * Replaces the shared dialog and returns the same reference, so a caller can assign and use it
     * in one expression.
     */
    public static NoReminderDialog setNetSwitchDialog(NoReminderDialog mNetSwitchDialog) {
        NetSaveReceiver.mNetSwitchDialog = mNetSwitchDialog;
        return mNetSwitchDialog;
    }

    public static NoReminderDialog mNetSwitchDialog = null;

    /**
     * Returns true for the save-net action and for a connectivity change with a network present.
     * Returns false for lost connectivity, for other actions, or when handling throws.
     */
    private boolean processNetSwitchIntent(Context context, Intent intent) {
        Logger5.debug(" processNetSwitchIntent " + intent.toString());
        // This runs before the action is checked, so every intent re-syncs no-picture mode: off on
        // Wi-Fi, on otherwise.
        if (mManager.getPictureAutoModule()) {
            if (unnamed.NetworkUtils2.isWifiConnected(context)) {
                mManager.setNoPicMode(false);
            } else {
                mManager.setNoPicMode(true);
            }
        }
        String action = intent.getAction();
        if ("android.intent.action.fansavenet".equals(action)) {
            // The dialog activity opens only off Wi-Fi, with no-picture and auto modes both off
            // and neither the once-only nor the permanent tip flag set.
            if (!unnamed.NetworkUtils2.isWifiConnected(context)) {
                if (!mManager.getNoPicMode()) {
                    if (!mManager.getPictureAutoModule()) {
                        if (!mManager.getNoTipOnce()) {
                            if (!mManager.getNetSwitchTip()) {
                                startSaveNetDialogActivity(context);
                            }
                        }
                    }
                }
            }
            return true;
        }
        else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            try {
                Bundle ver = intent.getExtras();
                // With no extras the flag stays true, both branches below are skipped and the
                // method falls through to return false. A missing key in present extras reads as
                // false, which is treated as connected.
                boolean noConnectivity = true;
                if (ver != null) {
                    noConnectivity = ver.getBoolean("noConnectivity");
                    Logger5.debug(" processNetSwitchIntent  noConnectivity " + noConnectivity);
                    if (noConnectivity) {
                        return false;
                    }
                }
                if (!noConnectivity) {
                    if (!unnamed.NetworkUtils2.isWifiConnected(context)) {
                        if (mManager.getPictureAutoModule()) {
                            mManager.setNoPicMode(true);
                        }
                        // HwFansApplication registers this receiver, so the context leads to it.
                        if (isSaveNetOn((HwFansApplication) context.getApplicationContext())) {
                            if (!mManager.getNoPicMode()) {
                                if (!mManager.getPictureAutoModule()) {
                                    if (!mManager.getNoTipOnce()) {
                                        if (!mManager.getNetSwitchTip()) {
                                             // Same four conditions as the dialog-activity path,
                                             // plus the application's save-net state being above
                                             // zero.
                                             NetworkUtils2.promptSaveNet(context);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (mManager.getPictureAutoModule()) {
                            mManager.setNoPicMode(false);
                        }
                    }
                    return true;
                }
            } catch (Exception ex) {
            }
        }
        return false;
    }

    /**
     * NEW_TASK is required because a receiver or application context cannot start an activity
     * without it.
     */
    private void startSaveNetDialogActivity(Context context) {
        Logger5.debug(" startSaveNetDialogActivity ");
        Intent intent = new Intent();
        intent.setClass(context, SaveNetDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null){
            return;
        }
        // Always built on the application context, and set before processNetSwitchIntent
        // dereferences it.
        mManager = new ProfileSettings(HwFansApplication.getContext());
        if (processNetSwitchIntent(context, intent)) {
        }
    }

    public void showSwitchNetDialog(Context context) {
        Logger5.debug(" showSwitchNetDialog ");
        synchronized (NetSaveReceiver.class) {
            if (context == null) {
                Logger5.debug(" showSwitchNetDialog context null ");
                return;
            }
            // getIdentifier returns 0 when the named style is absent, so the platform light theme
            // is used instead. The theme is set before the builder below receives the context.
            int emiuTheme = context.getResources().getIdentifier("androidhwext:style/Theme.Emui", null, null);
            if (emiuTheme != 0) {
                context.setTheme(emiuTheme);
            } else {
                context.setTheme(android.R.style.Theme_DeviceDefault_Light);
            }

            // A new dialog is built when none exists or its context is not the application
            // context. A visible old dialog is dismissed first.
            if (mNetSwitchDialog == null
                    || mNetSwitchDialog.getContext() != HwFansApplication.getContext()) {
                if (mNetSwitchDialog != null && mNetSwitchDialog.isShowing()) {
                    mNetSwitchDialog.dismiss();
                }
                NoReminderDialog.Builder builder = new NoReminderDialog.Builder(context);
                builder.setPositiveButton((String) null, new PositiveClickListener(this, context));
                builder.setNegativeButton((String) null, new SaveDialogClickListener(this));
                mNetSwitchDialog = builder.create();
                Window window = mNetSwitchDialog.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Content width minus 18 dp of margin on each side. For example, 1080 px content
                // at 3 px per dp gives 1080 − 108 = 972 px.
                layoutParams.width = ScreenUtils.getContentWidth(context)
                        - ScreenUtils.dpToPx(context, 18.0f) * 2;
                window.setAttributes(layoutParams);
                Logger5.debug(" mNetSwitchDialog create ");
            }
            // A call made while the dialog is already showing only logs.
            if (mNetSwitchDialog != null && !mNetSwitchDialog.isShowing()) {
                Logger5.debug(" mNetSwitchDialog begin show ");
                mNetSwitchDialog.show();
            } else {
                Logger5.debug(" mNetSwitchDialog isShowing ");
            }
        }
    }

    public static ProfileSettings getManager(NetSaveReceiver receiver) {
        return receiver.mManager;
    }

    /**
     * Any positive state counts as on; zero and negative values count as off.
     */
    public static boolean isSaveNetOn(HwFansApplication application) {
        return application.getSaveNetState() > 0;
    }

}
