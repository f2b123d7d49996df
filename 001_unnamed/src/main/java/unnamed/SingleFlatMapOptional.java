/*
 * subscribeActual wraps each downstream observer in a fresh Four and subscribes that to the source
 * Maybe, so Four sits between the two for the whole subscription. Four forwards completion and
 * errors unchanged, turns the mapper's Optional into onSuccess or onComplete, and hands itself to
 * the downstream as the Disposable, so disposal goes through its upstream field.
 */
package unnamed;

import java.util.Objects;
import java.util.Optional;

/**
 * Maps the success value of the source Maybe into an Optional, emitting the contained value if
 * present or completing as an empty Maybe if the Optional is empty.
 *
 * @param <T> the source value type
 * @param <R> the element type of the Optional and result type
 */
public final class SingleFlatMapOptional<T, R> extends Maybe<R> {

    public final Maybe<T> source;

    public final Function<? super T, Optional<? extends R>> mapper;

    public SingleFlatMapOptional(Maybe<T> source, Function<? super T, Optional<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super R> observer) {
        source.subscribe(new Four<>(observer, mapper));
    }

    static final class Four<T, R> implements MaybeObserver<T>, Disposable {

        public final MaybeObserver<? super R> downstream;

        public final Function<? super T, Optional<? extends R>> mapper;

        public Disposable upstream;

        public Four(MaybeObserver<? super R> actual, Function<? super T, Optional<? extends R>> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate refuses a second onSubscribe, so upstream is set only once per
            // subscription.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            Disposable u = upstream;
            // upstream switches to DISPOSED before the old one is disposed, so isDisposed reports
            // true from then on.
            upstream = DisposableHelper.DISPOSED;
            u.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSuccess(T value) {
            Optional<? extends R> v;
            try {
                // A null Optional from the mapper becomes a NullPointerException reported through
                // onError, as does any non-fatal exception thrown by the mapper.
                v = Objects.requireNonNull(mapper.apply(value), "The mapper returned a null item");
            } catch (Throwable ex) {
                // Fatal errors are rethrown here instead of reaching downstream; the return keeps
                // a second signal from being sent.
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }
            if (v.isPresent()) {
                R r = v.get();
                downstream.onSuccess(r);
            } else {
                downstream.onComplete();
            }
        }
    }
}
