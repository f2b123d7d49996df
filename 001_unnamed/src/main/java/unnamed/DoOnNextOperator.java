/*
 * Runs a side-effect action on each item of a Flowable and passes the items through unchanged.
 * subscribeActual picks the conditional subscriber when the downstream supports tryOnNext, so that
 * path stays open, and picks the plain one otherwise. Both subscribers run the action in onNext
 * while sourceMode is 0, and in poll when items are pulled from the queue, so each item meets the
 * action once.
 */
package unnamed;

import androidx.annotation.Nullable;
import org.reactivestreams.Subscriber;

public final class DoOnNextOperator<T> extends FlowableOperator<T, T> {
    public final ThrowingConsumer2<? super T> onNextAction;

    public DoOnNextOperator(Flowable<T> source, ThrowingConsumer2<? super T> onNextAction) {
        super(source);
        this.onNextAction = onNextAction;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        if (s instanceof ConditionalSubscriber2) {
            this.source.subscribe(new DoOnNextOperator.ConditionalDoOnNextSubscriber((ConditionalSubscriber2) s, this.onNextAction));
        } else {
            this.source.subscribe(new DoOnNextOperator.DoOnNextSubscriber(s, this.onNextAction));
        }

    }

    static final class ConditionalDoOnNextSubscriber<T> extends FuseableConditionalSubscriber<T, T> {
        public final ThrowingConsumer2<? super T> onNextAction;

        public ConditionalDoOnNextSubscriber(ConditionalSubscriber2<? super T> actual, ThrowingConsumer2<? super T> onNextAction) {
            super(actual);
            this.onNextAction = onNextAction;
        }

        @Override
        public void onNext(T t) {
            // The item reaches downstream before the action runs, so the item still goes through
            // even when the action throws.
            this.downstream.onNext(t);
            // In other modes items come through poll, which runs the action itself. Running it
            // here as well would run it twice per item.
            if (this.sourceMode == 0) {
                try {
                    this.onNextAction.accept(t);
                } catch (Throwable ex) {
                    this.fail(ex);
                }
            }

        }

        @Override
        public boolean tryOnNext(T t) {
            // The action runs whether or not downstream accepted the item, and the downstream's
            // answer is returned unchanged.
            boolean b = this.downstream.tryOnNext(t);

            try {
                this.onNextAction.accept(t);
            } catch (Throwable ex) {
                this.fail(ex);
            }

            return b;
        }

        @Override
        @Nullable
        public T poll() throws Throwable {
            // A null from the queue means nothing is ready, so the action is skipped. An exception
            // from the action leaves poll and reaches its caller.
            T v = this.queue.poll();
            if (v != null) {
                this.onNextAction.accept(v);
            }

            return v;
        }

        @Override
        public int requestFusion(int mode) {
            return this.transitiveFusion(mode);
        }
    }

    static final class DoOnNextSubscriber<T> extends FuseableSubscriber<T, T> {
        public final ThrowingConsumer2<? super T> onNextAction;

        public DoOnNextSubscriber(Subscriber<? super T> actual, ThrowingConsumer2<? super T> onNextAction) {
            super(actual);
            this.onNextAction = onNextAction;
        }

        @Override
        public void onNext(T t) {
            // Once done is set, late items are dropped and reach neither downstream nor the
            // action.
            if (!this.done) {
                this.downstream.onNext(t);
                if (this.sourceMode == 0) {
                    try {
                        this.onNextAction.accept(t);
                    } catch (Throwable ex) {
                        this.fail(ex);
                    }
                }

            }
        }

        @Override
        @Nullable
        public T poll() throws Throwable {
            T v = this.queue.poll();
            if (v != null) {
                this.onNextAction.accept(v);
            }

            return v;
        }

        @Override
        public int requestFusion(int mode) {
            return this.transitiveFusion(mode);
        }
    }
}
