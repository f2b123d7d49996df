/*
 * Deprecated handler for AuthState commands that overrides the retry check and the result
 * callback; its constructor and both methods throw instead of running.
 */
package unnamed;

@Deprecated()
public class AuthCommandHandler extends StubCommandHandler {

    public AuthCommandHandler() {
        throw null;
    }

    @Override
    public boolean canRetry(Record request, AuthState cmd) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void onResult(Record command, AuthState commandResult)
            throws AuthException {
        throw new RuntimeException("Stub!");
    }
}
