/*
 * Base for queues that also act as an atomic integer, where offer and b are final and always
 * throw, so no subclass can accept items through them.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractNoOfferQueue<T> extends AtomicInteger implements AFa<T> {
    public static final long serialVersionUID = -6671519529404341862L;

    /**
     * Because this is final, subclasses cannot override it.
     */
    @Override
    public final boolean offer(T t) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final boolean b(T t1, T t2) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
