/*
 * Turns selected upstream errors into normal completion. Items, completion, requests and
 * cancellation pass straight through. On an error the predicate decides: true completes the
 * downstream, false forwards the error.
 */
package unnamed;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class OnErrorCompleteFlowable<T> extends AbstractFlowableWithUpstream<T, T> {

		public final Predicate<? super Throwable> predicate;

		public OnErrorCompleteFlowable(Flowable<T> source, Predicate<? super Throwable> predicate) {
			super(source);
			this.predicate = predicate;
		}

		@Override
		public void subscribeActual(org.reactivestreams.Subscriber<? super T> s) {
			source.subscribe(new OnErrorSubscriber<T>(s, predicate));
		}

		public static final class OnErrorSubscriber<T> implements FlowableSubscriber<T>, Subscription {

			public final Subscriber<? super T> downstream;

			public final Predicate<? super Throwable> predicate;

			public Subscription upstream;

			public OnErrorSubscriber(Subscriber<? super T> downstream, Predicate<? super Throwable> predicate) {
				this.downstream = downstream;
				this.predicate = predicate;
			}

			@Override
			public void onSubscribe(Subscription s) {
				if (SubscriptionHelper.validate(this.upstream, s)) {
					this.upstream = s;
					downstream.onSubscribe(this);
				}
			}

			@Override
			public void onNext(T t) {
				downstream.onNext(t);
			}

			@Override
			public void onError(final Throwable t) {

				boolean b;
				try {
					// If the predicate throws, a fatal error is rethrown. Otherwise both the
					// original error and the predicate's error are sent together as a
					// CompositeException.
					b = predicate.test(t);
				} catch (Throwable e) {
					Exceptions.throwIfFatal(e);
					downstream.onError(new CompositeException(t, e));
					return;
				}

				if (b) {
					downstream.onComplete();
				} else {
					downstream.onError(t);
				}
			}

			@Override
			public void onComplete() {
				downstream.onComplete();
			}

			@Override
			public void request(long n) {
				// Nothing is buffered, so requests and cancellation go straight to upstream.
				upstream.request(n);
			}

			@Override
			public void cancel() {
				upstream.cancel();
			}
		}
	}
