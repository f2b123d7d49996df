/*
 * Placeholder cookie rule. Both constructors throw a NullPointerException, and the parsing,
 * formatting, origin and version methods throw a RuntimeException, so no instance can be created
 * or used. The SOURCE_NAMES constant holds null rather than an array.
 */
package unnamed;

import java.util.List;

@Deprecated
public class VersionedStub extends CookieRuleBase {
    public VersionedStub() {
        throw null;
    }

    public VersionedStub(String[] datepatterns) {
        throw null;
    }

    @Override
    public List<CookieRecord> parseCookies(NamedValueNode header, OriginInfo origin) throws CookieParseException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public NamedValueNode getCookieOrigin() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public List<NamedValueNode> formatCookies(List<CookieRecord> cookies) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public int getVersion() {
        throw new RuntimeException("Stub!");
    }

    public static final String[] SOURCE_NAMES = null;
}
