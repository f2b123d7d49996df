/*
 * Turns a Reactive Streams publisher into a blocking Iterable. Each iterator() call subscribes a
 * new NotificationIterator to the materialized source, so values, errors and completion all arrive
 * as Notification objects through onNext. hasNext blocks on the semaphore, takes the waiting
 * notification into current and rethrows errors. next hands out the value and clears current, so
 * the following hasNext waits again. A completion notification makes hasNext return false.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Publisher;

public final class BlockingFlowableIterable<T> implements Iterable<T> {

    public final Publisher<? extends T> source;

    public BlockingFlowableIterable(Publisher<? extends T> source) {
        this.source = source;
    }

    @Override
    public Iterator<T> iterator() {
        // Every call makes a separate subscription, so two iterators consume the source
        // independently.
        NotificationIterator<T> subscriber = new NotificationIterator<T>();

        Flowable.fromPublisher(source).materialize().subscribe(subscriber);

        return subscriber;
    }

    // Keeps only the latest notification; the semaphore signals that a new one is waiting.
    static final class NotificationIterator<T> extends DisposableSubscriber2<Notification<T>> implements Iterator<T> {
        public final Semaphore semaphore = new Semaphore(0);

        public final AtomicReference<Notification<T>> value = new AtomicReference<Notification<T>>();

        public Notification<T> current;

        public NotificationIterator() {
        }

        @Override
        public void onNext(Notification<T> t) {
            // A permit is released only when the slot goes from empty to filled, so at most one
            // permit is outstanding. A notification that overwrites an unread one adds no permit,
            // so values can be skipped when the consumer lags.
            if (value.getAndSet(t) == null) {
                semaphore.release();
            }
        }

        @Override
        public void onError(Throwable t) {
            // Source errors reach the iterator as notifications through materialize, so a call
            // here goes to the global handler instead.
            RxJavaPlugins.onError(t);
        }

        @Override
        public void onComplete() {
        }

        @Override
        public boolean hasNext() {
            // Once an error is cached in current, every later hasNext rethrows it.
            if (current != null && current.isOnError()) {
                throw ExceptionHelper.wrapOrThrow(current.getError());
            }
            if (current == null || current.isOnNext()) {
                if (current == null) {
                    try {
                        BlockingHelper.verifyNonBlocking();
                        semaphore.acquire();
                    } catch (InterruptedException ex) {
                        // On interrupt the subscription is cancelled and the exception is cached
                        // as an error notification. Later calls then rethrow it instead of
                        // blocking again.
                        dispose();
                        current = Notification.createOnError(ex);
                        throw ExceptionHelper.wrapOrThrow(ex);
                    }

                    Notification<T> n = value.getAndSet(null);
                    current = n;
                    if (n.isOnError()) {
                        throw ExceptionHelper.wrapOrThrow(n.getError());
                    }
                }
            }
            // For a completion notification this is false, and current is kept, so later calls
            // return false without waiting.
            return current.isOnNext();
        }

        @Override
        public T next() {
            if (!hasNext() || !current.isOnNext()) {
                throw new NoSuchElementException();
            }
            T t = current.getValue();
            // Clearing current makes the next hasNext block for a fresh notification.
            current = null;
            return t;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Read-only iterator.");
        }
    }
}
