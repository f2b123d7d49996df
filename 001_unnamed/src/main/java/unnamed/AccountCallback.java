package unnamed;

/**
 * The result of a sign-in that a screen asked for (LoginHelper.loginAccount and the network and
 * login checks of the base screens).
 */
public interface AccountCallback {
    void onLoginSuccess();

    /** result is the server's result code, or 0 when the request itself failed. */
    void onLoginFailed(int result);

    /** Does nothing on either result; subclasses override what they need. */
    class Listener implements AccountCallback {
        @Override
        public void onLoginSuccess() {
        }

        @Override
        public void onLoginFailed(int result) {
        }
    }
}
