/*
 * Deprecated AuthCallback whose constructor and all three callbacks throw RuntimeException, so it
 * cannot be instantiated and none of its methods returns.
 */
package unnamed;

@Deprecated
public class StubCommandHandler implements AuthCallback {
    public StubCommandHandler() { throw new RuntimeException("Stub!"); }

    @Override
    public void onError(AuthTarget target, String message) throws AuthException { throw new RuntimeException("Stub!"); }

    @Override
    public boolean canRetry(Record record, AuthState originalState) { throw new RuntimeException("Stub!"); }

    @Override
    public void onResult(Record record, AuthState resultingState) throws AuthException { throw new RuntimeException("Stub!"); }
}
