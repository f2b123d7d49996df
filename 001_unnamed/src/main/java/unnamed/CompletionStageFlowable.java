/*
 * Bridges a CompletionStage to a Reactive Streams subscriber. Each subscription builds a
 * CompletionSubscriber and stores it in a CompletionConsumer, which holds it by atomic reference.
 * The subscriber is then given its subscription, and only after that is the consumer registered
 * with whenComplete. The consumer forwards the stage's outcome to whatever it currently holds, and
 * cancelling clears that reference, so an outcome arriving after cancel reaches no one even though
 * the stage still keeps the consumer registered.
 */
package unnamed;

import java.util.concurrent.CompletionStage;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;

import org.reactivestreams.Subscriber;

/** Observes the outcome (value or exception) of a CompletionStage. */
public final class CompletionStageFlowable<T> extends Flowable<T> {

    public final CompletionStage<T> stage;

    public CompletionStageFlowable(CompletionStage<T> stage) {
        this.stage = stage;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {

        CompletionConsumer<T> whenReference = new CompletionConsumer<>();

        CompletionSubscriber<T> cs = new CompletionSubscriber<>(subscriber, whenReference);

        // Set before whenComplete because a stage that is already done runs the consumer at once,
        // and an empty reference would drop the outcome.
        whenReference.lazySet(cs);

        subscriber.onSubscribe(cs);

        stage.whenComplete(whenReference);
    }

    static final class CompletionConsumer<T>
            extends AtomicReference<BiConsumer<T, Throwable>>
            implements BiConsumer<T, Throwable> {

        public CompletionConsumer() {
        }

        @Override
        public void accept(T value, Throwable error) {
            BiConsumer<T, Throwable> c = get();
            if (c != null) {
                c.accept(value, error);
            }
        }

        public static final long serialVersionUID = 45838553147237545L;
    }

    static final class CompletionSubscriber<T>
            extends SingleItemSubscription<T>
            implements BiConsumer<T, Throwable> {

        public final CompletionConsumer<T> whenReference;

        public CompletionSubscriber(Subscriber<? super T> downstream, CompletionConsumer<T> whenReference) {
            super(downstream);
            this.whenReference = whenReference;
        }

        @Override
        public void cancel() {
            super.cancel();
            // Clearing after the base cancel makes the still-registered consumer do nothing when
            // the stage completes later.
            whenReference.set(null);
        }

        @Override
        public void accept(T value, Throwable error) {
            if (error != null) {
                downstream.onError(error);
            } else
            if (value != null) {
                complete(value);
            } else
            {
                // A stage completed with null, as CompletableFuture.completedFuture(null) gives,
                // ends in an error, since Reactive Streams does not allow null items.
                downstream.onError(new NullPointerException("The CompletionStage terminated with null."));
            }
        }

        public static final long serialVersionUID = 4665335664328839859L;
    }
}
