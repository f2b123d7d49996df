/*
 * Runnable that clears local account data first when isHwidLoginEnabled is true, then starts login
 * with the callback and flag taken from the settings' loginListener.
 */
package unnamed;

public class PersonalProfileRunnable implements Runnable {
    public final MineSettingsCallback settings;

    public PersonalProfileRunnable(MineSettingsCallback settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        if (ScreenUtils.isHwidLoginEnabled()) {
            FansAccountManager.getInstance().clearLocalData();
        }
        Logger5.error("isLoginAccountListener goPersonalProfile1" + settings.loginListener.loginFlag);
        LoginHelper.loginAccount(settings.loginListener.callback, settings.loginListener.loginFlag);
    }
}
