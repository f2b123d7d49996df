/*
 * A Flowable that completes each subscriber at once without emitting any item; INSTANCE is one
 * shared copy, and get returns null.
 */
package unnamed;

import org.reactivestreams.Subscriber;

public final class EmptyFlowable extends Flowable<Object> implements ValueSupplier<Object> {
    public static final Flowable<Object> INSTANCE;

    static {
        INSTANCE = new EmptyFlowable();
    }

    @Override
    public void subscribeActual(Subscriber<? super Object> s) {
        ErrorHelper.complete(s);
    }

    @Override
    public Object get() {
        return null;
    }
}
