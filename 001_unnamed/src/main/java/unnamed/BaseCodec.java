/*
 * Deprecated retry policy built from a retry count and a flag for retrying requests already sent;
 * retryRequest judges an IOException by attempt count and context. Every constructor and method
 * throws instead of running.
 */
package unnamed;

import java.io.IOException;

@Deprecated()
public class BaseCodec implements RetryHandler {

    public BaseCodec(int retryCount, boolean requestSentRetryEnabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean isRequestSentRetryEnabled() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public boolean retryRequest(IOException exception, int executionCount, AttributeStore context) {
        throw new RuntimeException("Stub!");
    }

    public int getRetryCount() {
        throw new RuntimeException("Stub!");
    }

    public BaseCodec() {
        throw new RuntimeException("Stub!");
    }
}
