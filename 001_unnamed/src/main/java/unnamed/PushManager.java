/*
 * Keeps the push on/off choice in shared preferences and applies it through the HMS messaging
 * client, and fetches and uploads the push token. Token fetches need network and run as a
 * background task on the shared thread pool. Uploading a token first clears the ready flag, so
 * fetchTokenIfReady does nothing until setPushReady(true) is called again. The instance-id client
 * is created lazily and cached in a static field.
 */
package unnamed;

import android.os.AsyncTask;

import com.huawei.fans.HwFansApplication;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.push.HmsMessaging;

public class PushManager {

    /**
     * HMSInstanceId
     */
    public static HmsInstanceId hmsInstance;
    /**
     * 是否已经Ready
     */
    public static boolean pushReady;

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(HwFansApplication.getContext());
    }

    public static boolean isPushReady() {
        return pushReady;
    }

    /**
     * 如果pushReady为true则更新
     */
    public static void fetchTokenIfReady() {
        if (isPushReady()) {
            getToken();
        }
    }

    /**
     * Constant false regardless of device or settings.
     */
    public static boolean isPushSupported() {
        // disable
        return false;
    }

    /**
     * 是否推送消息
     */
    public static boolean isPushEnabled() {
        // Defaults to off when the key was never written.
        return SharedPrefsHelper.getBoolean(
                SharedPrefsHelper.getPushPrefs(),
                "push_state_module", false);
    }

    /**
     * 按已保存的开关状态打开或关闭推送。
     */
    public static void restorePushState() {
        boolean pushEnabled = isPushEnabled();
        // On a first run nothing is stored, so this turns push off.
        applyPushState(pushEnabled);
    }

    /**
     * 如果为true则获取token
     */
    public static void fetchTokenIf(final boolean logined) {
        if(logined) {
            getToken();
        }
    }

    /**
     * Set the push READY.
     * @see #isPushReady()
     */
    public static void setPushReady(boolean pushReady) {
        PushManager.pushReady = pushReady;
    }

    /**
     * @see #isPushEnabled()
     */
    public static void setPushEnabled(boolean pushEnabled) {
        applyPushState(pushEnabled);
    }

    /**
     * 打开远程推送或者关闭远程推送。
     */
    public static void applyPushState(final boolean enabled) {
        // The preference is written before the messaging call, so isPushEnabled reflects the new
        // choice at once.
        SharedPrefsHelper.putBoolean2(
                SharedPrefsHelper.getPushPrefs(),
                "push_state_module",
                enabled);

        if (enabled) {
            HmsMessaging.getInstance(HwFansApplication.getContext()).turnOnPush();
        } else {
            HmsMessaging.getInstance(HwFansApplication.getContext()).turnOffPush();
        }
    }

    /**
     * 获取HMS Instance
     */
    public static HmsInstanceId getInstance() {
        if(hmsInstance == null) {
            hmsInstance = HmsInstanceId.getInstance(HwFansApplication.getContext());
        }
        return hmsInstance;
    }

    /**
     * Get the push token.
     */
    public static void getToken() {
        if(!isNetworkAvailable()) {
            // Without network the fetch is skipped silently, with no retry here.
            return;
        }

        new TokenFetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 注册Push服务
     * @param token push token
     */
    public static void registerPushToken(String token) {
        // Cleared before upload so that fetchTokenIfReady does nothing until the ready flag is set
        // again.
        PushManager.setPushReady(false);
        TokenUploadCallback uploadCallback = new TokenUploadCallback(token);

        // With HWID login enabled the token is uploaded unchecked; otherwise a token
        // StringUtils.isEmpty rejects is not uploaded.
        if(ScreenUtils.isHwidLoginEnabled()) {
            CircleApi.bindToken(HwFansApplication.getContext(), token, uploadCallback);
        }
        else {
            if(! StringUtils.isEmpty(token)) {
                CircleApi.bindToken(HwFansApplication.getContext(), token, uploadCallback);
            }
        }
    }
}
