/*
 * Holds off subscribing to main until other emits its first item or completes, then relays main's
 * signals to the subscriber. f gives the subscriber a DelayedMainSubscriber as its Subscription
 * before other is subscribed, so requests and cancel can come in early. The nested
 * TriggerSubscriber requests everything from other. On the first item it cancels other and calls
 * next. If other completes first, it calls next as well.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/*
    等other发出数据或完成后，再订阅main
 */
public final class DelayedSubscribeFlowable<T, U> extends MDa<T> {

    public final Publisher<? extends T> main;
    
    public final Publisher<U> other;
    
    public DelayedSubscribeFlowable(Publisher<? extends T> main, Publisher<U> other) {
        this.main = main;
        this.other = other;
    }
    
    @Override
    public void f(Subscriber<? super T> s) {
        final DelayedMainSubscriber<T> parent = new DelayedMainSubscriber<T>(s, main);
        // The Subscription is handed downstream before other starts, so the subscriber may request
        // or cancel while main is not yet subscribed.
        s.onSubscribe(parent);
        
        other.subscribe(parent.other);
    }
    
    static final class DelayedMainSubscriber<T> extends AtomicLong
    implements RDa<T>, Subscription {
        
        public static final long serialVersionUID = 2259811067697317255L;

        public final Subscriber<? super T> downstream;
        
        public final Publisher<? extends T> main;
        
        public final TriggerSubscriber other;
        
        public final AtomicReference<Subscription> upstream;
        
        public DelayedMainSubscriber(Subscriber<? super T> downstream, Publisher<? extends T> main) {
            this.downstream = downstream;
            this.main = main;
            this.other = new TriggerSubscriber();
            this.upstream = new AtomicReference<Subscription>();
        }

        @Override
        public void a(Subscription s) {
            // This object, as an AtomicLong, goes to ZRa with upstream here and in request, so
            // both calls share the same state for main's subscription.
            ZRa.a(upstream, this, s);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
        
        @Override
        public void request(long n) {
            if (ZRa.validate(n)) {
                ZRa.a(upstream, this, n);
            }
        }
        
        @Override
        public void cancel() {
            // Cancelling downstream cancels both the trigger and main's subscription, whichever of
            // them exists.
            ZRa.c(other);
            ZRa.c(upstream);
        }
        
        public void next() {
            // The same object subscribes to main, so main's items pass straight through onNext.
            main.subscribe(this);
        }
        
        final class TriggerSubscriber extends AtomicReference<Subscription>
        implements RDa<Object> {

            public static final long serialVersionUID = -3892798459447644106L;

            @Override
            public void a(Subscription s) {
                if (ZRa.c(this, s)) {
                    s.request(Long.MAX_VALUE);
                }
            }

            @Override
            public void onNext(Object t) {
                Subscription s = get();
                if (s != ZRa.CANCELLED) {
                    // The trigger marks itself CANCELLED before cancelling other, so a later
                    // onNext or onComplete from other fails the check and main is subscribed only
                    // once.
                    lazySet(ZRa.CANCELLED);
                    s.cancel();
                    next();
                }
            }

            @Override
            public void onError(Throwable t) {
                if (get() != ZRa.CANCELLED) {
                    downstream.onError(t);
                } else {
                    // After the trigger has fired or been cancelled, an error from other no longer
                    // reaches downstream and goes to SSa.onError instead.
                    SSa.onError(t);
                }
            }

            @Override
            public void onComplete() {
                // Completion without any item still starts main, unless the trigger was already
                // cancelled.
                if (get() != ZRa.CANCELLED) {
                    next();
                }
            }
            
        }
    }
}
