package unnamed;

import com.huawei.fans.module.mine.fragment.MineCenterFragment;

/**
 * The Mine tab's answer to the login state check of onResume: a valid cookie loads the profile, a
 * possible sign-in starts it, and every other outcome shows the logged-out header unless the
 * server still knows the user.
 */
public class DelayedLoginCallback implements LoginListener {
    public final MineCenterFragment fragment;

    public DelayedLoginCallback(MineCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCookieValid() {
        MineCenterFragment.callRequestHome(fragment);
    }

    @Override
    public void onCookieInvalid(boolean force) {
        MineCenterFragment.callSetLoginViews(fragment, false);
    }

    @Override
    public void onUserInfoFailed() {
        MineCenterFragment.callSetLoginViews(fragment, false);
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
            MineCenterFragment.callRequestLoginCheck(fragment, "onLoginFinished");
        } else {
            MineCenterFragment.callSetLoginViews(fragment, false);
        }
    }

    @Override
    public void onLoginSuccess() {
        MineCenterFragment.callRequestLoginCheck(fragment, "onLoginSuccess");
    }

    @Override
    public void onLoginFailed(int code) {
        MineCenterFragment.callSetLoginViews(fragment, false);
    }
}
