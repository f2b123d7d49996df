package unnamed;

/**
 * 协议错误。
 *
 */
@Deprecated
public class ProtocolViolationException extends LegacyException3 {

    /**
     * Stub constructor; always throws.
     *
     * @param message the exception detail message
     */
    public ProtocolViolationException(final String message) {
        // Both constructors throw a NullPointerException at once, so no instance can ever be
        // created.
        throw null;
    }

    /**
     * Stub constructor; always throws.
     *
     * @param message   the exception detail message
     * @param cause the <tt>Throwable</tt> that caused this exception
     */
    public ProtocolViolationException(final String message, final Throwable cause) {

        throw null;
    }

}
