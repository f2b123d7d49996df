/*
 * Implements AuthCallback in form only: the constructor and the onError, canRetry and onResult
 * methods all throw RuntimeException("Stub!"), so the class cannot be instantiated.
 */
package unnamed;

@Deprecated
public class StubCallback implements AuthCallback {

    public StubCallback() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void onError(AuthTarget target, String message) throws AuthException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public boolean canRetry(
        Record record,
        AuthState state) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void onResult(Record record, AuthState state) throws AuthException {
        throw new RuntimeException("Stub!");
    }

}
