/*
 * Declares a deprecated checked exception with three constructors, each of which throws
 * RuntimeException instead of building the exception.
 */
package unnamed;

@Deprecated
public class LegacyException3 extends Exception {
    public LegacyException3() {
        throw new RuntimeException("Stub!");
    }

    public LegacyException3(String message) {
        throw new RuntimeException("Stub!");
    }

    public LegacyException3(String message, Throwable cause) {
        throw new RuntimeException("Stub!");
    }
}
