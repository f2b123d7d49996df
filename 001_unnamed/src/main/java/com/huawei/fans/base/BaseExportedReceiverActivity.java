/*
 * Base for screens that receive outside intents: they have no layout, skip the sign-in check and
 * portrait lock, and color the status bar themselves. Shortly after the first resume a
 * ReceiverIntentTask for the activity is posted, and every restart goes back through the splash
 * screen via IntentRouter.
 */
package com.huawei.fans.base;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;

import unnamed.IntentRouter;
import unnamed.ReceiverIntentTask;

public abstract class BaseExportedReceiverActivity extends BaseActivity {

    /**
     * Keeps the delayed task to the first resume only.
     */
    public boolean delayedCheckDone; //开启延迟检查

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean needLoginCheck() {
        return shouldCheckLogin();
    }

    /** The exported receivers route through the splash screen, which asks for sign-in where needed. */
    public boolean shouldCheckLogin() {
        return false;
    }

    @Override
    public void widgetClick(View view) {

    }

    @Override
    public int getLayoutId() {

        return 0;
    }

    @Override
    public void configureStatusBar() {
        final int color = HwFansApplication.getContext().getResources()
                .getColor(R.color.statusbar_background);
        // setStatusBarColor exists from API 21, so older devices keep their default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(color);
        }
    }

    @Override
    public void lockPortrait() {
    }

    public boolean isYxcEnabled() {
        return IntentRouter.enabled;
    }

    @Override
    public void onPause() {
        super.onPause();
        isFinishing();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Each restart, for example on returning from another app, starts the splash screen with a
        // null intent.
        IntentRouter.startSplashWithIntent(this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!delayedCheckDone) {
            delayedCheckDone = true;
            // The delay equals the system double-tap timeout, read at run time.
            long dt = ViewConfiguration.getDoubleTapTimeout();
            postMainRunnable(new ReceiverIntentTask(this), dt);
        }
    }

    public abstract void handleIntent(final Intent intent);

    /**
     * 在需要初始化数据的子类中覆盖此方法
     */
    @Override
    public void initData() {
    }


    /**
     * 在需要初始化View的子类中覆盖此方法
     */
    @Override
    public void initView() {
    }
}
