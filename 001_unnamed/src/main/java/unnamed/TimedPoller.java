/*
 * Contract for resetting a poller and waiting up to a timeout for a ConnectionReference.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

@Deprecated
public interface TimedPoller {

    void reset();

    ConnectionReference pollWithTimeout(long timeout, TimeUnit units) throws InterruptedException, PoolTimeoutException;

}
