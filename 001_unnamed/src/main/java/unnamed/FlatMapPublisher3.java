/*
 * Each subscription creates one FlatMapSubscriber for the downstream subscriber and hands it to
 * the source. That object works on both sides: it receives the source's success or error,
 * subscribes itself to the publisher the mapper returns, and is given to downstream as its
 * Subscription. Requests and cancellation travel back through it to the shared parent reference
 * and to the stored source handle.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Subscribes to the source and, once it succeeds, relays the items of the publisher
 * the mapper returns for the success value.
 *
 * @param <T> the source value type
 * @param <R> the result type
 */
public final class FlatMapPublisher3<T, R> extends MDa<R> {
    public final OnSubscribeAction<T> source;

    public final Function2<? super T, ? extends Publisher<? extends R>> mapper;

    public FlatMapPublisher3(OnSubscribeAction<T> source, Function2<? super T, ? extends Publisher<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void f(Subscriber<? super R> s) {

        source.b(new FlatMapSubscriber<T, R>(s, mapper));
    }

    static final class FlatMapSubscriber<S, T>
            extends AtomicLong
            implements ResponseCallback5<S>, RDa<T>, Subscription {


        public static final long serialVersionUID = 7759721921468635667L;

        public final Subscriber<? super T> downstream;

        public final Function2<? super S, ? extends Publisher<? extends T>> mapper;

        /**
         * Shared with the ZRa helpers in request, setSubscription and cancel, and compared with
         * ZRa.CANCELLED before the mapped publisher is subscribed.
         */
        public final AtomicReference<Subscription> parent;

        /**
         * Assigned before downstream.onSubscribe, so it is already set whenever downstream can
         * call cancel.
         */
        public yEa upstream;


        public FlatMapSubscriber(Subscriber<? super T> actual, Function2<? super S, ? extends Publisher<? extends T>> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
            this.parent = new AtomicReference<Subscription>();
        }


        /**
         * Downstream receives this object here, before any success, so it can issue request or
         * cancel while the source is still pending.
         */
        @Override
        public void onStart2(yEa upstream) {
            this.upstream = upstream;
            downstream.onSubscribe(this);
        }

        @Override
        public void onSuccess(S s) {
            Publisher<? extends T> o;

            // If the mapper throws or returns null, the throwable goes through GEa.r and then to
            // downstream.onError, and nothing is subscribed.
            try {
                o = Objects.requireNonNull(mapper.apply(s), "the mapper returned a null Publisher");
            } catch (Throwable e) {
                GEa.r(e);
                downstream.onError(e);
                return;
            }

            // The mapped publisher is subscribed only while parent does not hold ZRa.CANCELLED;
            // otherwise the success value is dropped and downstream gets no further signal.
            if (parent.get() != ZRa.CANCELLED) {
                o.subscribe(this);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // Errors reach downstream unchanged, with no wrapping or retry.
            downstream.onError(throwable);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void request(long n) {
            // Requests go through ZRa.a with the same parent and this object that setSubscription
            // later uses, so requests can arrive before the mapped publisher's subscription
            // exists.
            ZRa.a(parent, this, n);
        }

        @Override
        public void cancel() {
            upstream.dispose();
            ZRa.c(parent);
        }

        @Override
        public void setSubscription(Subscription s) {
            ZRa.a(parent, this, s);
        }
    }
}
