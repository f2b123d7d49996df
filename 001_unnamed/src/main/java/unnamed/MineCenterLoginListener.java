package unnamed;

import com.huawei.fans.module.mine.fragment.MineCenterFragment;

public class MineCenterLoginListener implements AccountCallback {
    public final DelayedLoginCallback callback;

    public MineCenterLoginListener(DelayedLoginCallback mWeakReference) {
        callback = mWeakReference;
    }

    @Override
    public void onLoginFailed(int flag) {
        // flag is ignored; every account change passes false to the fragment.
        MineCenterFragment.updateLoginState(callback.this$0, false);
    }

    @Override
    public void onLoginSuccess() {
        MineCenterFragment.refreshAfterLogin(callback.this$0, "LoginAccountListener");
    }
}
