/*
 * Shortcuts mapping a value straight to a Publisher when that value can be read synchronously.
 * scalarSubscribe checks whether the source is a Supplier, reads its value, maps it and subscribes
 * the Subscriber to the result; when the mapped Publisher is itself a Supplier, it emits that
 * value directly instead. It returns false only when the source is not a Supplier.
 * ScalarMapFlowable does the same mapping for a fixed value, anew for each subscriber.
 */
package unnamed;

import java.util.Objects;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class ScalarXMap {
    public ScalarXMap() {
        // Holds only static helpers, so construction always fails.
        throw new IllegalStateException("No instances!");
    }

    @SuppressWarnings("unchecked")
    public static <T, R> boolean scalarSubscribe(Publisher<T> source,
                                                 Subscriber<? super R> s, Function<? super T, ? extends Publisher<? extends R>> mapper) {
        if (source instanceof Supplier) {
            T t;

            try {
                t = ((Supplier<? extends T>)source).get();
            } catch (Throwable ex) {
                // Fatal errors are rethrown; any other error ends the subscriber with onError, and
                // true is still returned because the subscriber was handled.
                Exceptions.throwIfFatal(ex);
                EmptySubscription.error(ex, s);
                return true;
            }

            // A null supplied value counts as empty: the subscriber completes and the mapper is
            // never called.
            if (t == null) {
                EmptySubscription.complete(s);
                return true;
            }
            Publisher<? extends R> p;

            try {
                // A null mapper result becomes a NullPointerException with this message and takes
                // the same error path.
                p = Objects.requireNonNull(mapper.apply(t), "The mapper returned a null Publisher");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                EmptySubscription.error(ex, s);
                return true;
            }

            if (p instanceof Supplier) {
                R v;

                try {
                    v = ((Supplier<R>)p).get();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    EmptySubscription.error(ex, s);
                    return true;
                }

                if (v == null) {
                    EmptySubscription.complete(s);
                    return true;
                }
                // Emits the single value through a ScalarSubscription instead of subscribing to p.
                s.onSubscribe(new ScalarSubscription<R>(s, v));
            } else {
                p.subscribe(s);
            }
            return true;
        }
        // The source is not a Supplier, so the caller must subscribe the normal way.
        return false;
    }

    /**
     * The mapper is applied to value again for each subscriber.
     */
    public static <T, U> Flowable<U> scalarXMap(T value, Function<? super T, ? extends Publisher<? extends U>> mapper) {
        return RxJavaPlugins.onAssembly(new ScalarMapFlowable<T, U>(value, mapper));
    }
    static final class ScalarMapFlowable<T, R> extends Flowable<R> {
        public final T value;
        public final Function<? super T, ? extends Publisher<? extends R>> mapper;

        public ScalarMapFlowable(T value, Function<? super T, ? extends Publisher<? extends R>> mapper) {
            this.value = value;
            this.mapper = mapper;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void subscribeActual(Subscriber<? super R> subscriber) {
            Publisher<? extends R> other;

            try {
                other = Objects.requireNonNull(mapper.apply(value), "The mapper returned a null Publisher");
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                EmptySubscription.error(e, subscriber);
                return;
            }

            if (other instanceof Supplier) {
                R u;

                try {
                    u = ((Supplier<R>)other).get();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    EmptySubscription.error(ex, subscriber);
                    return;
                }

                // Mirrors the inner branch of scalarSubscribe: a null from the mapped Supplier
                // completes the subscriber with no items.
                if (u == null) {
                    EmptySubscription.complete(subscriber);
                    return;
                }
                subscriber.onSubscribe(new ScalarSubscription<R>(subscriber, u));
            } else {
                other.subscribe(subscriber);
            }
        }
    }
}
