/*
 * Chains a Maybe into a Single. The outer observer takes the source's success value, applies the
 * mapper, and subscribes an InnerObserver to the returned SingleSource. The inner observer
 * forwards that Single's success or error straight to the downstream. An empty completion of the
 * source completes the downstream without a value. The outer observer extends
 * AtomicReference<Disposable>, and the inner observer passes this same reference, together with
 * its own Disposable, to DisposableHelper.a. The outer dispose and isDisposed both read this
 * reference.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Maps the success value of raw Maybe into a single SingleSource and
 * emits its success value as a Maybe.
 *
 * @param <T> the input value type
 * @param <R> the result value type
 */
public final class MaybeFlatMapSingle<T, R> extends Maybe<R> {

    public final MaybeSource<T> source;

    public final Function<? super T, ? extends SingleSource<? extends R>> mapper;

    public MaybeFlatMapSingle(MaybeSource<T> source, Function<? super T, ? extends SingleSource<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super R> observer) {
        source.subscribe(new FlatMapSingleObserver<>(observer, mapper));
    }

    /**
     * Outer stage. It is also the Disposable handed downstream, so downstream disposal acts on
     * this object's reference.
     */
    static final class FlatMapSingleObserver<T, R>
            extends AtomicReference<Disposable>
            implements MaybeObserver<T>, Disposable {

        public static final long serialVersionUID = 4827726964688405508L;

        public final MaybeObserver<? super R> downstream;

        public final Function<? super T, ? extends SingleSource<? extends R>> mapper;

        public FlatMapSingleObserver(MaybeObserver<? super R> observer, Function<? super T, ? extends SingleSource<? extends R>> mapper) {
            this.downstream = observer;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.c(this, d)) {
                // Downstream receives this observer rather than d, so its later dispose and
                // isDisposed calls go through this reference.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.b(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.j(get());
        }

        @Override
        public void onComplete() {
            // The source finished without a value, so there is nothing to map and the result is an
            // empty completion.
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSuccess(T value) {
            SingleSource<? extends R> single;

            // A throwing mapper or a null SingleSource both end in onError, which forwards to
            // downstream. No inner subscription is made in either case.
            try {
                single = Objects.requireNonNull(mapper.apply(value), "The mapper returned a null SingleSource");
            } catch (Throwable ex) {
                Exceptions.r(ex);
                onError(ex);
                return;
            }

            // Skips the inner subscription when the downstream disposed while the mapper was
            // running.
            if (!isDisposed()) {
                single.subscribe(new InnerObserver<>(this, downstream));
            }
        }
    }

    /**
     * Single stage, which forwards both terminal signals directly and keeps no Disposable field of
     * its own.
     */
    static final class InnerObserver<R> implements SingleObserver<R> {

        public final AtomicReference<Disposable> parent;

        public final MaybeObserver<? super R> downstream;

        public InnerObserver(AtomicReference<Disposable> parent, MaybeObserver<? super R> downstream) {
            this.parent = parent;
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The Disposable goes to DisposableHelper.a with parent, the reference that the outer
            // observer's dispose and isDisposed read.
            DisposableHelper.a(parent, d);
        }

        @Override
        public void onSuccess(R value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }
    }
}
