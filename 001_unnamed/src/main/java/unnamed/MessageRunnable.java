package unnamed;

/**
 * Runs on the main thread when the account is ready: the login state check is over.
 */
public class MessageRunnable implements Runnable {
    public final MineSettingsCallback settings;

    public MessageRunnable(MineSettingsCallback settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        settings.loginListener.callback.onLoginFinished();
    }
}
