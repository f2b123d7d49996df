/*
 * Reactive-streams operator that maps each upstream item to an Optional and forwards only present
 * values, dropping empty ones. Subscribing picks one of two inner subscribers. A conditional
 * downstream gets one that passes values through the downstream's tryOnNext; any other downstream
 * gets a plain one. Both support fusion. When fused, items are pulled through poll, which loops
 * past empty Optionals, and onNext only signals the downstream with null so it drains. When not
 * fused, each dropped item costs one upstream request so delivered values keep matching demand.
 */
package unnamed;

import java.util.Objects;
import java.util.Optional;

import org.reactivestreams.Subscriber;

/**
 * Maps each upstream item to an {@link Optional} and emits only the present values.
 *
 * @param <T> the input type
 * @param <R> the output type
 */
public final class MapOptionalSource<T, R> extends MDa<R> {

    public final MDa<T> source;
    public final Function2<? super T, Optional<? extends R>> mapper;

    public MapOptionalSource(MDa<T> source, Function2<? super T, Optional<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void f(Subscriber<? super R> s) {
        if (s instanceof ConditionalSubscriber2) {
            source.a(new MapOptionalConditionalSubscriber<>((ConditionalSubscriber2<? super R>)s, mapper));
        } else {
            source.a(new MapOptionalSubscriber<>(s, mapper));
        }
    }

    /**
     * Its tryOnNext answer means: true when the item was consumed (emitted, failed, or arriving
     * after done), false when it was dropped.
     */
    static final class MapOptionalSubscriber<T, R> extends FuseableSubscriber<T, R> implements ConditionalSubscriber2<T> {

        public final Function2<? super T, Optional<? extends R>> mapper;

        public MapOptionalSubscriber(Subscriber<? super R> downstream, Function2<? super T, Optional<? extends R>> mapper) {
            super(downstream);
            this.mapper = mapper;
        }

        @Override
        public void onNext(T t) {
            // An empty Optional delivered nothing, so one more item is requested. For example, a
            // demand of 3 with one empty mapping pulls a fourth item.
            if (tryOnNext(t)) return;
            upstream.request(1);
        }
        @Override
        public boolean tryOnNext(T t) {
            if (done) return true;
            // A nonzero source mode means fusion is active; the item stays queued and null only
            // tells the downstream to call poll.
            if (sourceMode != 0) {
                downstream.onNext(null);
                return true;
            } else {
                Optional<? extends R> v;
                try {
                    // A throwing mapper or a null Optional ends the stream through fail. The
                    // method returns true so no replacement is requested.
                    v = Objects.requireNonNull(mapper.apply(t), "The mapper returned a null Optional");
                } catch (Throwable ex) {
                    fail(ex);
                    return true;
                }
                if (v.isPresent()) {
                    downstream.onNext(v.get());
                    return true;
                }
                return false;
            }
        }
        @Override
        public int requestFusion(int mode) {
            return requestFusionInternal(mode);
        }
        @Override
        public R poll() throws Throwable {
            // Loops until it finds a present value or the queue is empty; returning null means no
            // value is available right now.
            for (;;) {
                T item = qs.poll();
                if (item == null) {
                    return null;
                }
                // Unlike tryOnNext, poll lets mapper exceptions and null Optionals propagate to
                // the fused consumer.
                Optional<? extends R> v = Objects.requireNonNull(mapper.apply(item), "The mapper returned a null Optional");
                if (v.isPresent()) {
                    return v.get();
                }

                // async fusion: ask for a replacement of the dropped item
                if (sourceMode == 2) {
                    qs.request(1);
                }
            }
        }
    }

    /**
     * Same mapping as the plain subscriber, but present values go through the downstream's
     * tryOnNext, so the downstream's accept or reject answer is passed back.
     */
    static final class MapOptionalConditionalSubscriber<T, R> extends FuseableConditionalSubscriber<T, R> {

        public final Function2<? super T, Optional<? extends R>> mapper;

        public MapOptionalConditionalSubscriber(ConditionalSubscriber2<? super R> downstream, Function2<? super T, Optional<? extends R>> mapper) {
            super(downstream);
            this.mapper = mapper;
        }

        @Override
        public void onNext(T t) {
            if (tryOnNext(t)) return;
            upstream.request(1);
        }
        @Override
        public boolean tryOnNext(T t) {
            if (done) return true;
            if (sourceMode != 0) {
                downstream.onNext(null);
                return true;
            } else {
                Optional<? extends R> v;
                try {
                    v = Objects.requireNonNull(mapper.apply(t), "The mapper returned a null Optional");
                } catch (Throwable ex) {
                    fail(ex);
                    return true;
                }
                if (v.isPresent()) {
                    // A rejected value returns false, so onNext requests a replacement just as it
                    // does for an empty Optional.
                    return downstream.tryOnNext(v.get());
                }
                return false;
            }
        }
        @Override
        public int requestFusion(int mode) {
            return requestFusionInternal(mode);
        }
        @Override
        public R poll() throws Throwable {
            for (;;) {
                T item = qs.poll();
                if (item == null) {
                    return null;
                }
                Optional<? extends R> v = Objects.requireNonNull(mapper.apply(item), "The mapper returned a null Optional");
                if (v.isPresent()) {
                    return v.get();
                }

                // async fusion: ask for a replacement of the dropped item
                if (sourceMode == 2) {
                    qs.request(1);
                }
            }
        }
    }
}
