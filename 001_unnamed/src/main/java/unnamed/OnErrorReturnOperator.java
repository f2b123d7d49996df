/*
 * Subscribes a ResumeSubscriber to the source for each subscriber. Items pass straight through and
 * are counted in produced, and completion is forwarded unchanged. An error is handed to
 * resumeFunction, and the value it returns is finished through complete from
 * SingleValueSubscriber.
 */
package unnamed;

import java.util.Objects;

import org.reactivestreams.Subscriber;

/**
 * mapping the error signal into a value with a given function to
 * signal as onNext and complete normally.
 */
public final class OnErrorReturnOperator<T> extends FlowableOperator<T, T> {
    public final Function2<? super Throwable, ? extends T> resumeFunction;

    public OnErrorReturnOperator(Flowable<T> source, Function2<? super Throwable, ? extends T> resumeFunction) {
        super(source);
        this.resumeFunction = resumeFunction;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        super.source.subscribe(new ResumeSubscriber(subscriber, resumeFunction));
    }

    static final class ResumeSubscriber<T> extends SingleValueSubscriber<T, T> {
        public static final long serialVersionUID = -3740826063558713822L;

        public final Function2<? super Throwable, ? extends T> resumeFunction;

        public ResumeSubscriber(Subscriber<? super T> downstream, Function2<? super Throwable, ? extends T> resumeFunction) {
            super(downstream);
            this.resumeFunction = resumeFunction;
        }

        @Override
        public void onComplete() {
            super.downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            T v;
            try {
                // A null replacement raises NullPointerException, which the catch below handles
                // like any other failure of the function.
                v = Objects.requireNonNull(resumeFunction.apply(t), "The valueSupplier returned a null value");
            } catch (Throwable ex) {
                // Fatal errors are rethrown. Anything else is sent downstream together with the
                // original error, as CompositeException(t, ex).
                Exceptions.throwIfFatal(ex);
                super.downstream.onError(new CompositeException(t, ex));
                return;
            }
            complete(v);
        }

        @Override
        public void onNext(T t) {
            // The count is raised before forwarding, so produced already includes this item while
            // downstream handles it.
            super.produced++;
            super.downstream.onNext(t);
        }
    }
}
