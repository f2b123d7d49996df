/*
 * Deprecated contract with result and retry-check callbacks per Record and AuthState, plus an
 * error callback for an AuthTarget and code.
 */
package unnamed;

@Deprecated
public interface AuthCallback {

    void onResult(Record record, AuthState state) throws AuthException;

    boolean canRetry(Record record, AuthState state);

    void onError(AuthTarget target, String errorCode) throws AuthException;
}
