package unnamed;

/**
 * Handles the board login-state result. Any result other than "1" or "0", including null, does
 * nothing and never calls the callback.
 */
public final class LoginResultListener implements AccountLoginStateTask.ResultCallback {

    public final boolean loginFlag;
    public final LoginListener callback;

    /**
     * Constructor
     *
     * @param loginFlag  the flag to send to next listener
     * @param callback the callback listener
     */
    public LoginResultListener(boolean loginFlag, LoginListener callback) {
        this.loginFlag = loginFlag;
        this.callback = callback;
    }

    @Override
    public void onResult(String result) {
        if ("1".equals(result)) {
            // Logged in on the board; continue with the HWID login state
            if (loginFlag) {
                // loginFlag true defers to MineSettingsCallback. Otherwise HWID login is tried
                // with the flag, which is false there.
                FansAccountManager.getInstance().attachListener(new MineSettingsCallback(this));
            } else {
                LoginHelper.tryHwIdLogin(callback, loginFlag);
            }
        } else if ("0".equals(result)) {
            // Not logged in on the board
            if (AccountUtil.hasLoginAccount(LoginHelper.getAppContext())) {
                // Local data is cleared only when the account is available and HWID login is on.
                // The callback below runs for "0" either way.
                if (ScreenUtils.isHwidLoginEnabled()) {
                    PushManager.getToken();
                    // Clear local data
                    FansAccountManager.getInstance().clearLocalData();
                    // Set hwid login state to false
                    ScreenUtils.logoutUser();
                }
            }
            callback.onLoginFinished();
        }
    }
}
