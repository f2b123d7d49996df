package unnamed;

import com.huawei.fans.module.mine.fragment.MineCenterFragment;

/**
 * The Mine tab's answer to the login state check of onResume: a valid cookie loads the profile, a
 * possible sign-in starts it, and every other outcome shows the logged-out header unless the
 * server still knows the user.
 */
public class DelayedLoginCallback implements LoginListener {
    public final MineCenterFragment this$0;

    public DelayedLoginCallback(MineCenterFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onCookieValid() {
        MineCenterFragment.callRequestHome(this$0);
    }

    @Override
    public void onCookieInvalid(boolean force) {
        MineCenterFragment.callSetLoginViews(this$0, false);
    }

    @Override
    public void onUserInfoFailed() {
        MineCenterFragment.callSetLoginViews(this$0, false);
    }

    @Override
    public void onCanLogin(boolean loginSuccess) {
        LoginHelper.loginAccount(new MineCenterLoginListener(this), loginSuccess);
    }

    @Override
    public void onCannotLogin() {
        onLoginFinished();
    }

    @Override
    public void onLoginFinished() {
        // The server is asked only while signed in; otherwise the logged-out header shows.
        if (ScreenUtils.isHwidLoginEnabled()) {
            MineCenterFragment.callRequestLoginCheck(this$0, "onLoginFinished");
        } else {
            MineCenterFragment.callSetLoginViews(this$0, false);
        }
    }

    @Override
    public void onLoginSuccess() {
        MineCenterFragment.callRequestLoginCheck(this$0, "onLoginSuccess");
    }

    @Override
    public void onLoginFailed(int code) {
        MineCenterFragment.callSetLoginViews(this$0, false);
    }
}
