/*
 * Reports invalid timeout settings: running it always throws a RuntimeException with the stored
 * exception as its cause.
 */
package unnamed;

public class InvalidTimeoutStatement extends ThrowingRunnable3 {

    public final Exception exception;
    public final TimeoutPolicy policy;

    public InvalidTimeoutStatement(TimeoutPolicy policy, Exception exception) {
        this.policy = policy;
        this.exception = exception;
    }

    @Override
    public void run() throws Throwable {
        throw new RuntimeException("Invalid parameters for Timeout", exception);
    }
}
