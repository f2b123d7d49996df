/*
 * Every member, constructor included, throws a RuntimeException, so this UriResolver cannot be
 * instantiated; it only fixes the canHandle and resolveUri signatures.
 */
package unnamed;

import java.net.URI;

@Deprecated
public class RedirectHandlerStub implements UriResolver {

    public RedirectHandlerStub() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public boolean canHandle(Request4 request, AttributeStore attributeStore) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public URI resolveUri(Request4 request, AttributeStore attributeStore) throws ApiException4 {
        throw new RuntimeException("Stub!");
    }
}
