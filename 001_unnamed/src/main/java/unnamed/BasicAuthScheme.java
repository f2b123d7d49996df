/*
 * Deprecated AuthSchemeBase subclass in which every method, including the static createAuthHeader,
 * throws a RuntimeException, and the constructor throws as well, so no instance can be created.
 */
package unnamed;

@Deprecated
public class BasicAuthScheme extends AuthSchemeBase
{

    public BasicAuthScheme()
    {
        // Throwing null makes the runtime raise a NullPointerException, so construction fails with
        // that exception rather than with the RuntimeException the methods use.
        throw null;
    }

    @Override
    public String getSchemeName()
    {
        throw new RuntimeException("Stub!");
    }

    @Override
    public boolean isComplete()
    {
        throw new RuntimeException("Stub!");
    }

    @Override
    public boolean isConnectionBased()
    {
        throw new RuntimeException("Stub!");
    }

    @Override
    public NamedValueNode authenticate(
            final Credentials credentials,
            final LegacyTarget target) throws BaseStubException
    {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void processChallenge(final NamedValueNode buffer) throws WrappedException
    {
        throw new RuntimeException("Stub!");
    }

    /**
     * Static, so it can be called without an instance, but it throws just like the instance
     * methods.
     */
    public static NamedValueNode createAuthHeader(
            final Credentials credentials,
            final String charset,
            boolean proxy)
    {
        throw new RuntimeException("Stub!");
    }

}
