/*
 * Handles the result of a real-name request. On success and on error alike, it first gives the
 * target view its saved enabled state and calls the listener's onEnd, then reports the result
 * through onResult. An error reports false, false and no URL. A success reads the result code,
 * account flag and account URL from the response body.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.RealNameInfo;

/**
 * real name request result callback.
 */
public final class  RealNameCallback extends TypedCallback<RealNameInfo> {
    public final RealNameHelper.RealNameListener callback;

    public final View targetView;

    /**
     * The enabled state the view gets back when the request ends, whether it succeeded or failed.
     */
    public final boolean enabledState;

    public RealNameCallback(RealNameHelper.RealNameListener callback, View targetView,
                            boolean enabledState) {
        super();
        this.callback = callback;
        this.targetView = targetView;
        this.enabledState = enabledState;
    }

    private void restoreViewAndNotify() {
        if (targetView != null) {
            targetView.setEnabled(enabledState);
        }
        if (callback != null) {
            callback.onEnd();
        }
    }

    @Override
    public void onError(HttpResult<RealNameInfo> response) {
        super.onError(response);
        restoreViewAndNotify();
        if (callback != null) {
            callback.onResult(false, false, null);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(HttpResult<RealNameInfo> response) {
        // As in onError, onEnd reaches the listener before onResult.
        restoreViewAndNotify();
        RealNameInfo result = response.body();

        boolean isSuccess = result.getResult() == 0;
        String jumpUrl = result.getAccounturl();
        int account = result.getAccount();
        // For example, result 0 with account 1 gives (true, true, url), and result 0 with account
        // 0 gives (false, true, url). Any non-zero result gives isRealName false whatever the
        // account value.
        boolean isRealName = isSuccess && account == 1;
        if (callback != null) {
            callback.onResult(isRealName, isSuccess, jumpUrl);
        }
    }
}
