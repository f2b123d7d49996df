/*
 * Deprecated TimeoutConfig implementation that holds a LocaleFormatter. Both constructors and
 * every method throw RuntimeException, so no request is executed and no locale is looked up.
 */
package unnamed;

import java.util.Locale;

@Deprecated
public class StubRequestExecutor implements TimeoutConfig {
    public LocaleFormatter requester;

    public StubRequestExecutor() {
        throw new RuntimeException("Stub!");
    }

    public StubRequestExecutor(LocaleFormatter requester) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public HttpRequest4 execute(ProtocolVersion ver, int port, Callback3 context) {
        throw new RuntimeException("Stub!");
    }

    public Locale getLocale(Callback3 context) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public HttpRequest4 executeWithContext(StatusLine statusLine, Callback3 context) {
        throw new RuntimeException("Stub!");
    }
}
