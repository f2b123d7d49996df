/*
 * A Flowable that never emits items. On each subscription it asks the supplier for a Throwable and
 * hands it to the subscriber as an error through EmptySubscription.
 */
package unnamed;

import org.reactivestreams.Subscriber;

public final class ErrorCallable<T> extends Flowable<T> {

    public final BaseSupplier<? extends Throwable> supplier;

    public ErrorCallable(BaseSupplier<? extends Throwable> supplier) {
        this.supplier = supplier;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        Throwable error;
        // A failure inside this block is delivered as the error in place of the supplied one,
        // after throwIfFatal has had the chance to rethrow it. A null result from the supplier
        // counts as such a failure.
        try {
            Object value = supplier.get();
            NullChecks.requireNonNull(value, "Callable returned a null Throwable.");
            error = (Throwable) value;
        } catch (Throwable ex) {
            error = ex;
            Exceptions.throwIfFatal(ex);
        }
        EmptySubscription.error(error, s);
    }
}
