/*
 * A cookie spec whose two constructors throw NullPointerException through throw null and whose
 * overridden methods throw RuntimeException, so no instance can be created or used.
 */
package unnamed;

import java.util.List;

@Deprecated
public class NetscapeCookieSpec extends CookieSpecBase {

    public NetscapeCookieSpec(final String[] datepatterns) {
        throw null;
    }

    @Override
    public List <Record> parseCookies(final NamedValueNode header, final AuthState origin) throws AuthException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public NamedValueNode getCookieOrigin() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public List <NamedValueNode> formatCookies(final List <Record> cookies) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public int getVersion() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Default constructor
     */
    public NetscapeCookieSpec() {
        throw null;
    }

    /**
     * A SimpleDateFormat-style pattern made of the abbreviated weekday, two-digit day, month
     * abbreviation, four-digit year, 24-hour time and time zone.
     */
    public static final String DATE_PATTERN = "EEE, dd-MMM-yyyy HH:mm:ss z";
}
