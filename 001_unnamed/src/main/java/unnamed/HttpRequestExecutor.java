/*
 * Declares a deprecated RequestExecutor3 whose constructor and every method throw
 * RuntimeException("Stub!"), so constructing it or calling any member fails at run time. The
 * checked exceptions declared on the methods still have to be handled by callers at compile time,
 * even though only the RuntimeException is ever thrown.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public class HttpRequestExecutor implements RequestExecutor3 {

    public RequestExecutor2 dispatcher;
    public TaskExecutor routePlanner;
    public ConditionMatcher authenticator;
    public DurationResolver requestWriter;
    public Interceptor2 sessionHandler;
    public ConnectionSource connectionPool;
    public RetryHandler cookieStore;
    public UriResolver responseReader;
    public ParameterBag params;

    /**
     * Unlike the fields above, this one has no matching constructor parameter.
     */
    public ManagedConnection interceptorChain;

    /**
     * Takes twelve collaborators. Two ConfigLoader parameters and the Converter2 parameter have no
     * matching field, and nothing is stored because the body throws first.
     */
    public HttpRequestExecutor(
            final RequestExecutor2 dispatcher,
            final TaskExecutor routePlanner,
            final ConditionMatcher authenticator,
            final DurationResolver requestWriter,
            final Interceptor2 sessionHandler,
            final ConnectionSource connectionPool,
            final RetryHandler cookieStore,
            final UriResolver responseReader,
            final ConfigLoader routeDirector,
            final ConfigLoader authStrategy,
            final Converter2 responseFactory,
            final ParameterBag params) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Declares ProtocolException, yet the body only throws the unchecked "Stub!" exception.
     */
    public void configure(final RequestPayload request, final HttpRoute route) throws ProtocolException {
        throw new RuntimeException("Stub!");
    }

    public boolean isReusable(final HttpRoute route, final AttributeStore context) throws BaseException, IOException {
        throw new RuntimeException("Stub!");
    }

    public void release(final HttpRoute route, final AttributeStore context) throws BaseException, IOException {
        throw new RuntimeException("Stub!");
    }

    /**
     * Implements the interface's execute, so any code that holds this class as a RequestExecutor3
     * gets the "Stub!" RuntimeException here.
     */
    @Override
    public Request4 execute(
            final TargetHost target,
            final LegacyTarget request,
            final AttributeStore context) throws BaseException, IOException {
        throw new RuntimeException("Stub!");
    }

    public void reset() {
        throw new RuntimeException("Stub!");
    }

    public HttpRoute openConnection(TargetHost target, LegacyTarget request, AttributeStore context) throws BaseException {
        throw new RuntimeException("Stub!");
    }

    /**
     * The execCount parameter is declared but never read, since the body only throws.
     */
    public boolean retryRequest(HttpRoute route, int execCount, AttributeStore context) throws BaseException, IOException {
        throw new RuntimeException("Stub!");
    }

    public LegacyTarget nextRequest(HttpRoute route, AttributeStore context) {
        throw new RuntimeException("Stub!");
    }

    public RoutedRequest processRedirect(final RoutedRequest request,
                                      final Request4 response,
                                      final AttributeStore context) throws BaseException, IOException {
        throw new RuntimeException("Stub!");
    }
}
