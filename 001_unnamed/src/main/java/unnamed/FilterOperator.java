/*
 * Drops leading items while the predicate holds, then forwards every later item without testing
 * it. f wraps the downstream subscriber in SkippingSubscriber and passes the wrapper to source.a.
 * The wrapper forwards subscription, request, cancel, completion and errors unchanged and only
 * changes what onNext does.
 */
package unnamed;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FilterOperator<T> extends JHa<T, T> {
    public final ItemPredicate<? super T> predicate;

    public FilterOperator(MDa<T> source, ItemPredicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void f(Subscriber<? super T> s) {
        source.a(new SkippingSubscriber<T>(s, predicate));
    }

    static final class SkippingSubscriber<T> implements RDa<T>, Subscription  {

		public final Subscriber<? super T> downstream;
		
		public final ItemPredicate<? super T> predicate;
		
		/**
		 * Set when the predicate first returns false and never cleared, so the predicate is not
		 * called again afterwards.
		 */
		public boolean passed;
		
		public Subscription upstream;

		public SkippingSubscriber(Subscriber<? super T> downstream, ItemPredicate<? super T> predicate) {
			this.downstream = downstream;
			this.predicate = predicate;
		}

		@Override
		public void a(Subscription s) {
			// The wrapper is announced downstream only when ZRa.a accepts the new subscription.
			if (ZRa.a(this.upstream, s)) {
				this.upstream = s;
				this.downstream.onSubscribe(this);
			}
		}

		@Override
		public void cancel() {
			this.upstream.cancel();
		}

		@Override
		public void onComplete() {
			this.downstream.onComplete();
		}

		@Override
		public void onError(Throwable t) {
			this.downstream.onError(t);
		}

		@Override
		public void onNext(T t) {
			if (this.passed) {
				this.downstream.onNext(t);
			} else {
				boolean b;

				// A throwing predicate cancels upstream before onError is signalled, so no further
				// items arrive after the error.
				try {
					b = this.predicate.test(t);
				} catch (Throwable e) {
                    GEa.r(e);
					this.upstream.cancel();
					this.downstream.onError(e);
					return;
				}

				// A dropped item used one unit of downstream demand without delivering anything,
				// so one more is requested upstream; for example, request(3) with items a and b
				// dropped leads to two extra request(1) calls.
				if (b) {
					this.upstream.request(1L);
				} else {
					this.passed = true;
					this.downstream.onNext(t);
				}
			}
		}

		@Override
		public void request(long n) {
			this.upstream.request(n);
		}

	}

}
