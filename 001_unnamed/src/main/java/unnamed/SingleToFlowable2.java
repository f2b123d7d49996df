/*
 * Subscribes to a multi-item source with unbounded demand and turns it into a single result for
 * one observer. No item gives onComplete and exactly one gives onSuccess; a second item cancels
 * the source and reports IllegalArgumentException. Pf instead returns SSa.e applied to a new eKa
 * over the same source.
 */
package unnamed;

import org.reactivestreams.Subscription;

public final class SingleToFlowable2<T> extends TDa<T> implements qFa<T> {

    public final MDa<T> source;

    public SingleToFlowable2(MDa<T> source) {
        this.source = source;
    }

    @Override
    public MDa<T> Pf() {
        return SSa.e(new eKa<T>(source, null, false));
    }

    @Override
    public void e(WDa<? super T> observer) {
        source.a(new SingleElementSubscriber<T>(observer));
    }

    static final class SingleElementSubscriber<T>
            implements RDa<T>, yEa {

        public final WDa<? super T> downstream;

        public Subscription upstream;

        public T value;

        public boolean done;

        public SingleElementSubscriber(WDa<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void a(Subscription s) {
            if (ZRa.a(upstream, s)) {
                upstream = s;

                downstream.a(this);

                // Downstream receives the disposable before any request, so it can cancel before
                // items arrive; requesting Long.MAX_VALUE lets every item flow because counting
                // happens here.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void dispose() {
            upstream.cancel();
            upstream = ZRa.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return upstream == ZRa.CANCELLED;
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            // A null value means no item has arrived yet, e.g. for items A then B, A is stored and
            // B triggers the error.
            if (value != null) {
                done = true;
                upstream.cancel();
                upstream = ZRa.CANCELLED;
                downstream.onError(new IllegalArgumentException("Sequence contains more than one element!"));
                return;
            }

            value = t;
        }

        @Override
        public void onError(Throwable t) {
            // An error after a terminal event goes to SSa.onError instead of downstream, so
            // downstream sees at most one terminal call.
            if (done) {
                SSa.onError(t);
                return;
            }
            done = true;
            upstream = ZRa.CANCELLED;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            upstream = ZRa.CANCELLED;
            T v = value;
            value = null;
            if (v == null) {
                downstream.onComplete();
            } else {
                downstream.onSuccess(v);
            }
        }
    }
}
