package unnamed;

public class GoProfileRunnable implements Runnable {
    public final MineSettingsCallback settingsCallback;

    public GoProfileRunnable(MineSettingsCallback callback) {
        this.settingsCallback = callback;
    }

    @Override
    public void run() {
        // Local account data is cleared only when HWID login is enabled, and always before the
        // profile opens.
        if (ScreenUtils.isHwidLoginEnabled()) {
            FansAccountManager.getInstance().clearLocalData();
        }

        FansLog.e("isLoginAccountListener goPersonalProfile1" + this.settingsCallback.loginListener.loginFlag);
        LoginResultListener listener = this.settingsCallback.loginListener;
        LoginHelper.goPersonalProfile(listener.callback, listener.loginFlag);
    }
}
