/*
 * Placeholder executor: construction and both execute methods throw a RuntimeException with the
 * message Stub!, so it cannot be used at run time.
 */
package unnamed;

@Deprecated
public class StubConnectionOperator implements HttpExecutor3 {

    public StubConnectionOperator() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public HttpRequest3 execute(HttpRequest paramHttpRequest) throws ProtocolViolationException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public HttpRequest3 executeForm(String paramString1, String paramString2) throws ProtocolViolationException {
        throw new RuntimeException("Stub!");
    }

}
