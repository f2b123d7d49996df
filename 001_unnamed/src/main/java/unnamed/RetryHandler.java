/*
 * Deprecated decision hook: given an IOException, an attempt count and a context, it returns
 * whether to retry.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public interface RetryHandler {
    boolean retryRequest(IOException exception, int count, Callback3 context);
}
