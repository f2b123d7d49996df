/*
 * Deprecated RequestException subclass whose three constructors all execute throw null, which
 * raises NullPointerException, so none completes.
 */
package unnamed;

@Deprecated
public class LegacyException2 extends RequestException {
    public LegacyException2() {
        throw null;
    }

    public LegacyException2(String detailMessage) {
        throw null;
    }

    public LegacyException2(String message, Throwable cause) {
        throw null;
    }
}
