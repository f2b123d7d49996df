/*
 * A deprecated RuntimeException subclass whose every constructor throws a plain RuntimeException,
 * so no instance can be created.
 */
package unnamed;

@Deprecated
public class LegacyRuntimeException extends RuntimeException {
    public LegacyRuntimeException(String message) { throw new RuntimeException("Stub!"); }
    public LegacyRuntimeException(String message, Throwable cause) { throw new RuntimeException("Stub!"); }
    public LegacyRuntimeException() { throw new RuntimeException("Stub!"); }
}
