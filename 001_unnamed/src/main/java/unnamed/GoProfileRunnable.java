package unnamed;

public class GoProfileRunnable implements Runnable {
    public final MineSettingsCallback settingsCallback;

    public GoProfileRunnable(MineSettingsCallback callback) {
        this.settingsCallback = callback;
    }

    @Override
    public void run() {
        // Local account data is cleared only when HWID login is enabled, and always before the
        // HWID login is tried.
        if (ScreenUtils.isHwidLoginEnabled()) {
            FansAccountManager.getInstance().clearLocalData();
        }

        Logger5.e("isLoginAccountListener goPersonalProfile1" + this.settingsCallback.loginListener.loginFlag);
        LoginResultListener listener = this.settingsCallback.loginListener;
        LoginHelper.tryHwIdLogin(listener.callback, listener.loginFlag);
    }
}
