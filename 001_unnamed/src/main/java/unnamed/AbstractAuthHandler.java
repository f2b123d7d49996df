/*
 * Deprecated abstract AuthCallback whose constructor, onResult and canRetry all throw a
 * RuntimeException with the message "Stub!", so building any subclass fails in its super
 * constructor call.
 */
package unnamed;

@Deprecated
public abstract class AbstractAuthHandler implements AuthCallback
{

    public AbstractAuthHandler()
    {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void onResult(
            final Record record,
            final AuthState context) throws AuthException
    {
        throw new RuntimeException("Stub!");
    }

    @Override
    public boolean canRetry(
            final Record record,
            final AuthState context)
    {
        throw new RuntimeException("Stub!");
    }

}
