/*
 * Deprecated names of two HTTP protocol parameters that serve as cookie setting keys.
 */
package unnamed;

@Deprecated
public interface CookieParams {

    public static final String SINGLE_COOKIE_HEADER = "http.protocol.single-cookie-header";

    public static final String COOKIE_DATE_PATTERNS = "http.protocol.cookie-datepatterns";
}
