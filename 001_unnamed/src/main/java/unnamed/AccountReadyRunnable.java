package unnamed;

/**
 * Posted once the account and its access token are saved: hands the account name to the
 * manager's listener, if one is set.
 */
public class AccountReadyRunnable implements Runnable {
    public final FansAccountManager this$0;

    public AccountReadyRunnable(FansAccountManager manager) {
        this.this$0 = manager;
    }

    @Override
    public void run() {
        if (FansAccountManager.getListener(this.this$0) != null) {
            FansAccountManager.getListener(this.this$0).onAccountReady(this.this$0.getAccountName());
        }
    }
}
