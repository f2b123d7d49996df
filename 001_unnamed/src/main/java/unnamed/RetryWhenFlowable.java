/*
 * Routes source errors into a serialized processor that was handed to the handler, whose returned
 * Publisher drives the repeats. subscribeActual builds the processor, asks the handler for the
 * companion, and links a WhenSourceSubscriber and a ReceiverSubscriber to each other. It then
 * subscribes the companion and starts the first run. When the source completes, the companion is
 * cancelled and downstream completes.
 */
package unnamed;

import java.util.Objects;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Repeats a source when a companion sequence emits elements.
 *
 * @param <T> the value type
 */
public final class RetryWhenFlowable<T> extends FlowableOperator<T, T> {
    public final Function2<? super Flowable<Throwable>, ? extends Publisher<?>> handler;

    public RetryWhenFlowable(Flowable<T> source, Function2<? super Flowable<Throwable>, ? extends Publisher<?>> handler) {
        super(source);
        this.handler = handler;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {

        // Signals can come from both the source and the companion path, so downstream is wrapped
        // to serialize them.
        Subscriber<T> serial = new SerializedSubscriber<>(s);

        FlowableProcessorBase<Throwable> processor = ProcessorFactory.<Throwable>create(8).serialized();

        Publisher<?> publisher;

        try {
            // If the handler throws or returns null, the subscriber gets the error through
            // EmptySubscription, and neither the source nor the companion is subscribed.
            publisher = Objects.requireNonNull(handler.apply(processor), "handler returned a null Publisher");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            EmptySubscription.error(ex, s);
            return;
        }

        RetryWhenSupport.WhenSourceSubscriber<T, Throwable> parent = new RetryWhenSupport.WhenSourceSubscriber<>(source);

        ReceiverSubscriber<T> receiver = new ReceiverSubscriber<>(serial, processor, parent);
        // parent must know its receiver before the companion is subscribed or the first onNext is
        // sent.
        parent.subscriber = receiver;

        s.onSubscribe(receiver);

        publisher.subscribe(parent);
        // Signals parent directly, so the first run does not wait for the companion to emit.
        parent.onNext(0);
    }

    static final class ReceiverSubscriber<T> extends RetryWhenSupport.WhenSubscriber<T, Throwable> {
        public static final long serialVersionUID = -2680129890138081029L;

        public ReceiverSubscriber(Subscriber<? super T> actual, FlowableProcessorBase<Throwable> processor, Subscription receiver) {
            super(actual, processor, receiver);
        }
        @Override
        public void onComplete() {
            super.receiver.cancel();
            super.downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            // An error is not forwarded downstream here; it is passed to again instead.
            again(t);
        }
    }

}
