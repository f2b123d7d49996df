package unnamed;

/**
 * Result of the account app's login state for FansAccountManager.startAccountTask: "1" asks the
 * account service for the account, anything else tells the listener the state.
 */
public class AccountStateCallback implements AccountLoginStateTask.ResultCallback {
    public final FansAccountManager this$0;

    public AccountStateCallback(FansAccountManager manager) {
        this.this$0 = manager;
    }

    @Override
    public void onResult(String result) {
        FansAccountManager.setAccountState(this.this$0, result);
        if ("1".equals(result)) {
            FansAccountManager.requestAccountLegacy(this.this$0, FansAccountManager.getHandler(this.this$0));
        } else if (FansAccountManager.getListener(this.this$0) != null) {
            FansAccountManager.getListener(this.this$0).onStateChanged(0);
        }
    }
}
