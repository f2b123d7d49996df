/*
 * Emits the item at a zero-based index of a Flowable as a Maybe, completing empty if the source
 * ends first. The subscriber requests exactly index + 1 items, counts them, and cancels upstream
 * once the wanted item arrives.
 */
package unnamed;

import org.reactivestreams.Subscription;

public final class ElementAtFlowable<T> extends Maybe<T> implements FuseToFlowable<T> {

		public final Flowable<T> source;

		public final long index;

		public ElementAtFlowable(Flowable<T> source, long index) {
			this.source = source;
			this.index = index;
		}

		@Override
		public void subscribeActual(MaybeObserver<? super T> observer) {
			source.subscribe(new ElementAtSubscriber<T>(observer, index));
		}

		@Override
		public Flowable<T> fuseToFlowable() {
			// The fused form uses FlowableElementAt with the same index and no default value.
			return RxJavaPlugins.onAssembly(new FlowableElementAt<T>(source, index, null, false));
		}

		static final class ElementAtSubscriber<T> implements FlowableSubscriber<T>, Disposable {

			public final MaybeObserver<? super T> downstream;

			public final long index;

			public Subscription upstream;

			public long count;

			public boolean done;

			public ElementAtSubscriber(MaybeObserver<? super T> downstream, long index) {
				this.downstream = downstream;
				this.index = index;
			}

			@Override
			public void onSubscribe(Subscription upstream) {
				if (SubscriptionHelper.validate(this.upstream, upstream)) {
					this.upstream = upstream;

					downstream.onSubscribe(this);

					// index + 1 is exactly enough to reach the wanted item. For example, index 0
					// requests 1.
					upstream.request(index + 1);
				}
			}

			@Override
			public void dispose() {
				upstream.cancel();
				upstream = SubscriptionHelper.CANCELLED;
			}

			@Override
			public boolean isDisposed() {
				return upstream == SubscriptionHelper.CANCELLED;
			}

			@Override
			public void onNext(T t) {
				if (done) {
					return;
				}
				long c = count;
				// count holds how many items were skipped so far. With index 2, items 0 and 1 only
				// raise count, and the third item is emitted.
				if (c == index) {
					done = true;
					// Cancels upstream and marks it cancelled before emitting, so later signals
					// hit the done guard.
					upstream.cancel();
					upstream = SubscriptionHelper.CANCELLED;
					downstream.onSuccess(t);
					return;
				}
				count = c + 1;
			}

			@Override
			public void onError(Throwable t) {
				// An error after success cannot reach the observer, so it goes to the global
				// RxJavaPlugins handler.
				if (done) {
					RxJavaPlugins.onError(t);
					return;
				}
				done = true;
				upstream = SubscriptionHelper.CANCELLED;
				downstream.onError(t);
			}

			@Override
			public void onComplete() {
				upstream = SubscriptionHelper.CANCELLED;
				// Reaching here without done means the source had fewer than index + 1 items, so
				// the Maybe completes empty.
				if (!done) {
					done = true;
					downstream.onComplete();
				}
			}
		}
	}
