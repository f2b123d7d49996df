package unnamed;

/**
 * Follows the login state check of LoginHelper.fetchLoginInfo: whether the stored cookie still
 * holds, whether a sign-in can start, and when the check is over. It is also handed on as the
 * AccountCallback of the sign-in that the check may start.
 */
public interface LoginListener extends AccountCallback {
    void onCookieValid();

    void onCookieInvalid(boolean force);

    void onUserInfoFailed();

    void onCanLogin(boolean loginSuccess);

    void onCannotLogin();

    void onLoginFinished();
}
