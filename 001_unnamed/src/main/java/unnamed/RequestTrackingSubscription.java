/*
 * A subscription with an AtomicLong request counter that threads can update atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public class RequestTrackingSubscription extends BaseSubscription {
    public final AtomicLong requested = new AtomicLong();
}
