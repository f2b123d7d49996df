package unnamed;

/**
 * Told how a sign-in started by LoginHelper ended: success once the login cookie is stored, or the
 * server's result code (0 when the request itself failed).
 */
public interface AccountCallback {
    void onLoginSuccess();

    void onLoginFailed(int code);
}
