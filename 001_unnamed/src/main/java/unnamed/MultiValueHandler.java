package unnamed;

/**
 * An auth handler built from an array of URLs.
 */
@Deprecated
public class MultiValueHandler extends AbstractAuthHandler
{
    public MultiValueHandler(String[] urls) {
        // throw null raises NullPointerException, so construction always fails.
        throw null;
    }

    @Override
    public void onError(AuthTarget authTarget, String message)
            throws AuthException {
        throw new RuntimeException("Stub!");
    }

}
