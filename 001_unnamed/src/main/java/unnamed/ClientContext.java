/*
 * Deprecated TaskExecutor subclass whose members all throw. Each constructor passes nulls to super
 * and then executes throw null, which raises NullPointerException. Each create* factory throws
 * RuntimeException with the message "Stub!". So no instance can be built and no component can be
 * obtained from it at runtime.
 */
package unnamed;

@Deprecated
public class ClientContext extends TaskExecutor {
    /**
     * Whatever arguments are passed, super receives nulls and the next statement throws
     * NullPointerException, so no object is ever returned.
     */
    public ClientContext(ConnectionPool connectionPool, ClientSettings settings) {
        super(null, null);
        throw null;
    }

    /**
     * Each factory override from here on throws instead of returning the component its return type
     * names.
     */
    @Override
    public AttributeStore createAttributeStore() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public ConnectionPool createConnectionPool() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public AuthScheme createAuthScheme() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public CredentialsStore createCredentialsStore() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public RetryPolicy createRetryPolicy() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public RouteResolver createRouteResolver() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public RedirectHandler createRedirectHandler() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public ProcessorChain createProcessorChain() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public ClientSettings createSettings() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public RequestExecutor createRequestExecutor() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public CookieRegistry createCookieRegistry() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public AuthRegistry createAuthRegistry() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public ChallengeHandler createTargetChallengeHandler() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public KeepAliveStrategy createKeepAliveStrategy() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public TokenHandler createTokenHandler() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public ChallengeHandler createProxyChallengeHandler() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public RoutePlanner createRoutePlanner() {
        throw new RuntimeException("Stub!");
    }

    /**
     * The one-argument and no-argument constructors end the same way as the two-argument one.
     */
    public ClientContext(ClientSettings settings) {
        super(null, null);
        throw null;
    }

    public ClientContext() {
        super(null, null);
        throw null;
    }
}
