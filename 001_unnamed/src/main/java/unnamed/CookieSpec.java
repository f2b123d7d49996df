package unnamed;

import java.util.List;

/**
 * This interface represents a cookie specification, i.e. a set of policies for cookie processing.
 */
@Deprecated
public interface CookieSpec {

    int getVersion();

    /**
     * Parsing and validation report rejected input by throwing AuthException. matchCookie answers
     * with a boolean instead.
     */
    void validateCookie(Record cookie, AuthState origin) throws AuthException;

    boolean matchCookie(Record cookie, AuthState origin);

    List<Record> parseCookies(NamedValueNode header, AuthState origin) throws AuthException;

    List<NamedValueNode> formatCookies(List<Record> cookies);

    NamedValueNode getCookieOrigin();

}
