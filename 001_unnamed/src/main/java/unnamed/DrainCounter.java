/*
 * Adds an atomic work-in-progress counter, starting at zero, to DrainCounterBase.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class DrainCounter extends DrainCounterBase {
    public final AtomicInteger wip = new AtomicInteger();
}
