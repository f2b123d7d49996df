package unnamed;

/**
 * Runs on the main thread when the account app reports no signed-in account: no login can start.
 */
public class CountChangedRunnable implements Runnable {
    public final MineSettingsCallback settings;

    public CountChangedRunnable(MineSettingsCallback settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        settings.loginListener.callback.onCannotLogin();
    }
}
