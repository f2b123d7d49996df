/*
 * Account listener that answers isLoggedIn from the wrapped LoginResultListener's loginFlag. Each
 * other callback becomes a runnable posted to LoginHelper.mainThread, so the follow-up work leaves
 * the calling thread. The account string, state and error code are not passed on; each runnable
 * receives only this callback.
 */
package unnamed;

public class MineSettingsCallback implements FansAccountManager.AccountListener
{
    public final LoginResultListener loginListener;
    
    public MineSettingsCallback(LoginResultListener listener)
    {
        this.loginListener = listener;
    }
    
    @Override
    public boolean isLoggedIn()
    {
        return loginListener.loginFlag;
    }
    
    @Override
    public void onAccountReady(String accountString)
    {
        LoginHelper.mainThread.post(new MessageRunnable(this));
    }
    
    @Override
    public void logout()
    {
        LoginHelper.mainThread.post(new GoProfileRunnable(this));
    }
    
    @Override
    public void onStateChanged(int state)
    {
        LoginHelper.mainThread.post(new CountChangedRunnable(this));
    }
    
    @Override
    public void onError(int code)
    {
        LoginHelper.mainThread.post(new PersonalProfileRunnable(this));
    }
}
