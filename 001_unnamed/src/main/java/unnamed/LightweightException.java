package unnamed;

/** An exception that does not fill in a stack trace.
 */

public final class LightweightException extends Throwable  {

    public LightweightException(final String msg) {
        super(msg);
    }

    /**
     * Returning this without recording frames means no stack trace is captured.
     */
    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }

}
