package unnamed;

/**
 * Result of the account app's login state for FansAccountManager.startAccountTask: "1" asks the
 * account service for the account, anything else tells the listener the state.
 */
public class AccountStateCallback implements AccountLoginStateTask.ResultCallback {
    public final FansAccountManager manager;

    public AccountStateCallback(FansAccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(String result) {
        FansAccountManager.setAccountState(this.manager, result);
        if ("1".equals(result)) {
            FansAccountManager.requestAccountLegacy(this.manager, FansAccountManager.getHandler(this.manager));
        } else if (FansAccountManager.getListener(this.manager) != null) {
            FansAccountManager.getListener(this.manager).onStateChanged(0);
        }
    }
}
