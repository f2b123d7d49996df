/*
 * Every constructor and setter throws a RuntimeException when called, so no instance can be built
 * and nothing is stored. Code can compile against its setters for credentials, schemes, retry
 * policy and credential store, but cannot run them.
 */
package unnamed;

import java.util.List;

@Deprecated
public class CredentialHandler implements HttpContextAttributes {

    public CredentialHandler(AttributeStore attributeStore) {
        throw new RuntimeException("Stub!");
    }

    public void setCredentials(ConfigRegistry credentialsProvider) {
        throw new RuntimeException("Stub!");
    }

    public void setPreferredSchemes(List<String> preferredSchemes) {
        throw new RuntimeException("Stub!");
    }

    public void setAuthScheme(AuthScheme authScheme) {
        throw new RuntimeException("Stub!");
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        throw new RuntimeException("Stub!");
    }

    public void setCredentialsStore(CredentialsStore credentialsStore) {
        throw new RuntimeException("Stub!");
    }

}
