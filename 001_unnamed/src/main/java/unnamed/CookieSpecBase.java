/*
 * A cookie spec base over StubRegistry. Its constructor throws a NullPointerException via throw
 * null, and every method, static or not, throws a RuntimeException. No instance can be built and
 * no call returns a value.
 */
package unnamed;

import java.util.List;

@Deprecated
public abstract class CookieSpecBase  extends StubRegistry {
    public List<Record> parseCookies(MethodSignature[] headers, AuthState origin) throws AuthException { throw new RuntimeException("Stub!"); }
    @Override
    public boolean matchCookie(Record cookie, AuthState origin) {
        throw new RuntimeException("Stub!");
    }
    @Override
    public void validateCookie(Record cookie, AuthState origin) throws AuthException {
        throw new RuntimeException("Stub!");
    }

    public CookieSpecBase() {
        throw null;
    }

    public static String getCookieName(final AuthState origin) {
        throw new RuntimeException("Stub!");
    }

    public static String getCookieValue(final AuthState origin) {
        throw new RuntimeException("Stub!");
    }
}
