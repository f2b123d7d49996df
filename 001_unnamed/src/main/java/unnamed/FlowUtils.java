package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.reactivestreams.Publisher;

/**
 * Helpers that wrap {@link OnSubscribeAction} sources into {@link SingleToFlowable} publishers.
 */
public final class FlowUtils {

    /**
     * Always throws, so the class is used only through its static members; a reflective call to
     * this constructor gets the same exception.
     */
    public FlowUtils() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * Returns a Function that wraps a source into a {@link SingleToFlowable}.
     *
     * @param <T> the value type
     * @return the shared Function instance
     */
    public static <T> Function2<OnSubscribeAction<? extends T>, Publisher<? extends T>> toPublisherFunction() {
        // One raw-typed instance is cast to the caller's T; apply only wraps the source, so the
        // same object serves every element type.
        return (Function2)PublisherFunction.INSTANCE;
    }

    /**
     * Returns a singleton supplier that creates a new {@link NoSuchElementException} on each call.
     *
     * @return the supplier instance
     */
    public static BaseSupplier<NoSuchElementException> noSuchElementSupplier() {
        // The supplier is shared, but each get builds a fresh exception, so no two callers throw
        // the same instance.
        return NoSuchElementSupplier.INSTANCE;
    }

    /**
     * Returns an {@link Iterable} that wraps each source of the given {@link Iterable}
     * into a {@link SingleToFlowable}.
     *
     * @param <T>       The source value type
     * @param sources   The {@link Iterable} of sources
     * @return          The new Iterable instance
     */
    public static <T> Iterable<? extends Flowable<T>> flowableIterables(
        Iterable<? extends OnSubscribeAction<? extends T>> sources
    ) {
        // Nothing is wrapped here; sources is read only when the result is iterated, and each
        // iteration makes a new pass over it.
        return new FlowableIterable<>(sources);
    }

    enum NoSuchElementSupplier implements BaseSupplier<NoSuchElementException> {
        INSTANCE();

        @Override
        public NoSuchElementException get() {
            return new NoSuchElementException();
        }
    }

    enum PublisherFunction implements Function2<OnSubscribeAction, Publisher> {
        INSTANCE();

        @Override
        public Publisher apply(OnSubscribeAction source) {
            return new SingleToFlowable(source);
        }
    }

    static final class FlowableIterable<T> implements Iterable<Flowable<T>> {
        public final Iterable<? extends OnSubscribeAction<? extends T>> sources;

        public FlowableIterable(Iterable<? extends OnSubscribeAction<? extends T>> sources) {
            this.sources = sources;
        }

        @Override
        public Iterator<Flowable<T>> iterator() {
            // Each call asks sources for a new iterator, so iterating twice wraps every source
            // again into new SingleToFlowable objects.
            return new FlowableIterator<>(sources.iterator());
        }
    }
    static final class FlowableIterator<T> implements Iterator<Flowable<T>> {
        public final Iterator<? extends OnSubscribeAction<? extends T>> iterator;

        public FlowableIterator(Iterator<? extends OnSubscribeAction<? extends T>> iterator) {
            this.iterator = iterator;
        }

        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }
        @Override
        public void remove() {
            // Always throws; removal never reaches the underlying iterator.
            throw new UnsupportedOperationException();
        }
        @Override
        public Flowable<T> next() {
            // Wraps on demand, one new SingleToFlowable per call; past the end, the underlying
            // next decides what is thrown.
            return new SingleToFlowable<>(iterator.next());
        }
    }
}
