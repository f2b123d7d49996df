package unnamed;

public class MineSettingsCallback implements FansAccountManager.Callback
{
    public final LoginResultListener listener;
    
    public MineSettingsCallback(LoginResultListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public boolean isLoginState()
    {
        // Read from the listener's flag on each call, so it reflects the current login state.
        return listener.loginFlag;
    }
    
    @Override
    public void onMessage(String msg)
    {
        // Each callback posts its work to the main thread, so these methods may be called from any
        // thread.
        LoginHelper.mainThread.post(new MessageRunnable(this));
    }
    
    @Override
    public void logout()
    {
        LoginHelper.mainThread.post(new GoProfileRunnable(this));
    }
    
    @Override
    public void onCountChanged(int count)
    {
        LoginHelper.mainThread.post(new CountChangedRunnable(this));
    }
    
    @Override
    public void onError(int code)
    {
        LoginHelper.mainThread.post(new PersonalProfileRunnable(this));
    }
}
