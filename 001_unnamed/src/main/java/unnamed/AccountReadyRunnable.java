package unnamed;

/**
 * Posted once the account and its access token are saved: hands the account name to the
 * manager's listener, if one is set.
 */
public class AccountReadyRunnable implements Runnable {
    public final FansAccountManager manager;

    public AccountReadyRunnable(FansAccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (FansAccountManager.getListener(this.manager) != null) {
            FansAccountManager.getListener(this.manager).onAccountReady(this.manager.getAccountName());
        }
    }
}
