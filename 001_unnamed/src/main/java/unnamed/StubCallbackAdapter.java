package unnamed;

/**
 * The constructor and every callback throw, so this class cannot act as a working AuthCallback.
 */
@Deprecated
public class StubCallbackAdapter implements AuthCallback {
    public StubCallbackAdapter() { throw new RuntimeException("Stub!"); }
    @Override
    public void onError(AuthTarget type, String message) throws AuthException { throw new RuntimeException("Stub!"); }
    @Override
    public boolean canRetry(Record records, AuthState state) { throw new RuntimeException("Stub!"); }
    @Override
    public void onResult(Record records, AuthState state) throws AuthException { throw new RuntimeException("Stub!"); }
}
