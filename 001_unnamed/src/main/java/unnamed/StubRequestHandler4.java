/*
 * Every member throws. The constructor throws null, which raises a NullPointerException, and both
 * overrides throw a RuntimeException, so no instance can ever be created.
 */
package unnamed;

@Deprecated
public class StubRequestHandler4 extends AbstractAuthHandler {

    public StubRequestHandler4() {
        throw null;
    }

    @Override
    public boolean canRetry(Record record, AuthState authState) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void onError(AuthTarget authenticator, String scheme)
            throws AuthException {
        throw new RuntimeException("Stub!");
    }
}
