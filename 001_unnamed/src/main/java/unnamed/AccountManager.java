package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the screens that wait for the result of an account sign-in; release() lets go of all of them and of the
 * shared instance.
 */
public class AccountManager {
    public interface Listener {
        void logout();

        void onLoginFailed(String errMsg);

        void onLoginSuccess(int mesType);
    }

    private static AccountManager instance;

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void release() {
        listeners.clear();
        synchronized (AccountManager.class) {
            instance = null;
        }
    }
}
