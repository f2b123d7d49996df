/*
 * Exposes a source as an Iterable whose iterators read the most recent value rather than queueing
 * every value. Each call to iterator creates a BlockingLatestSubscriber seeded with initialValue
 * and hands it to the source before returning that subscriber's LatestIterator. The subscriber
 * overwrites one volatile field on every signal, and the iterator reads that field, so a value may
 * be returned several times or skipped. Iteration ends only once completion has been stored; a
 * stored error is thrown from next.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class BlockingIterable<T> implements Iterable<T> {
    public final ObservableSource<T> source;
    public final T initialValue;

    public BlockingIterable(ObservableSource<T> source, T initialValue) {
        this.source = source;
        this.initialValue = initialValue;
    }

    @Override
    public Iterator<T> iterator() {
        BlockingLatestSubscriber<T> mIterator =
                new BlockingLatestSubscriber<T>(initialValue);
        source.a(mIterator);
        return mIterator.getIterator();
    }

    static final class BlockingLatestSubscriber<T> extends SubscriberBase<T> {
        /**
         * Holds either the latest item or a NotificationLite marker for error or completion;
         * signals overwrite it and iterators read it without waiting.
         */
        public volatile Object value;

        public BlockingLatestSubscriber(T initialValue) {
            NotificationLite.next(initialValue);
            value = initialValue;
        }

        @Override
        public void onNext(T t) {
            NotificationLite.next(t);
            value = t;
        }

        @Override
        public void onError(Throwable e) {
            value = NotificationLite.error(e);
        }

        @Override
        public void onComplete() {
            value = NotificationLite.complete();
        }

        @SuppressWarnings("unchecked")
        public LatestIterator getIterator() {
            return new LatestIterator();
        }

        final class LatestIterator implements Iterator<T> {
            public Object buf;
            @Override
            public boolean hasNext() {
                // The snapshot taken here is what the following next returns; after an error,
                // hasNext still answers true so that next can throw it.
                buf = value;
                return !NotificationLite.isCompleted(buf);
            }

            @Override
            public T next() {
                try {
                    // Buf is null when next is called without a preceding hasNext, so the current
                    // value is read here instead.
                    if (buf == null) {
                        buf = value;
                    }

                    if (NotificationLite.isCompleted(buf)) {
                        throw new NoSuchElementException();
                    }

                    if (NotificationLite.isError(buf)) {
                        throw ExceptionHelper.wrapOrThrow(NotificationLite.getError(buf));
                    }

                    Object current = buf;
                    NotificationLite.getValue(current);
                    @SuppressWarnings("unchecked")
                    T v = (T) current;
                    return v;
                } finally {
                    // Cleared even when throwing, so a second next without hasNext reads value
                    // afresh and may return the same item again.
                    buf = null;
                }
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Read only iterator");
            }
        }
    }
}
