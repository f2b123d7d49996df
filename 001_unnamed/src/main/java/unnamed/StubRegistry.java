/*
 * Deprecated abstract C_a base declaring String-keyed put, get and remove plus getValues for
 * AuthCallback. Its constructor and each method throw RuntimeException("Stub!"), so subclasses
 * cannot be constructed.
 */
package unnamed;

import java.util.Collection;

@Deprecated
public abstract class StubRegistry implements C_a {
    public StubRegistry() {
        throw new RuntimeException("Stub!");
    }

    public Collection<AuthCallback> getValues() {
        throw new RuntimeException("Stub!");
    }

    public void put(String p1, AuthCallback p2) {
        throw new RuntimeException("Stub!");
    }

    public AuthCallback get(String p1) {
        throw new RuntimeException("Stub!");
    }

    public AuthCallback remove(String p1) {
        throw new RuntimeException("Stub!");
    }
}
