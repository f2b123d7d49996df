/*
 * Adds a single AtomicInteger field, wip, starting at zero, to WorkCounterBase.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class WorkCounter extends WorkCounterBase {

   public final AtomicInteger wip = new AtomicInteger();
}
