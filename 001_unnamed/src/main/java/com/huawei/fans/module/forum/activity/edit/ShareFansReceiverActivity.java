/*
 * Routes a share intent handed to this activity, first tagging it with share_snapshot set to
 * false. Interceptors run first and may rewrite the intent or return null, which closes the page.
 * When the publish flow is on, IntentRouter is unrestricted and another activity is open, the
 * network and login check must pass before a fallback intent is built and started. Otherwise the
 * original intent goes to the splash screen. Both launch paths need
 * IntentRouter.isPermissionGranted to be true first.
 */
package com.huawei.fans.module.forum.activity.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.huawei.fans.base.BaseExportedReceiverActivity;

import unnamed.ActivityTracker;
import unnamed.IntentRouter;
import unnamed.ScreenUtils;
import unnamed.ShareIntentRouter;

public class ShareFansReceiverActivity extends BaseExportedReceiverActivity {

    public ShareIntentRouter shareHelper = new ShareIntentRouter(false);

    @Override
    public void handleIntent(Intent intent) {
        if (isDestroyed() || intent == null) {//防止开启页面前销毁
            return;
        }
        //标识是否通过快照分享
        intent.putExtra("share_snapshot",false);
        // 先处理不同的接入方意图
        Intent newIntent = IntentRouter.dispatchToInterceptors(intent, getApplicationContext(), shareHelper);
        // A null result from the interceptors leaves nothing to route, so the page closes without
        // a result code.
        if (newIntent == null) {
            finish();
            return;
        }

        // 可回流，且当前还有其他页面
        boolean publishFlow = isYxcEnabled()
                && IntentRouter.isUnrestricted()
                && ActivityTracker.getManager().getActivityCount() > 1;

        if (publishFlow) {
            // 还得判断是否可以回流（网络与登录状态）
            boolean canBack2InfoFlow = checkNetAndLoginState();
            if (!canBack2InfoFlow) {
                finishWithResultCode(Activity.RESULT_CANCELED);
                return;
            }
            // 触发权限允许才跳转
            if (IntentRouter.isPermissionGranted(this)) {
                Intent resultIntent = shareHelper.prepareFallbackIntent(newIntent, getApplicationContext());
                if (resultIntent != null) {
                    startActivityForResult(resultIntent, 0);
                }
                // Finishes even when no fallback intent was built, but only once permission was
                // granted; without permission the page stays open.
                finish();
            }
        } else {
            if (IntentRouter.isPermissionGranted(this)) {
                // This branch passes the original intent, not the intercepted newIntent, to the
                // splash screen.
                IntentRouter.startSplashWithIntent(this, intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Side display mode is only turned on for Android 10 (API 29) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }
}
