/*
 * Gathers every item of a Flowable into a collection obtained from the supplier, and emits that
 * collection once the source completes. subscribeActual creates a collection for each
 * subscription, rejecting null. It then subscribes a ToCollectionSubscriber that requests all
 * items, adds each one and, on completion, passes the filled collection downstream. fuseToFlowable
 * does the same work as a Flowable.
 */
package unnamed;

import java.util.Collection;

import org.reactivestreams.Subscription;

/**
 * 收集上游发射的元素，并将他们收集到一个集合中
 *
 * @param <T>:上游发射元素的类型
 * @param <U>:目标容器类型（范围<T>）
 */
public final class ToCollection<T, U extends Collection<? super T>>
	extends BaseSingle<U> implements SingleProvider<U>
{
	public final Flowable<T> source;

	public final BaseSupplier<U> collectionSupplier;

	public ToCollection(Flowable<T> source)
	{
		// Uses the default supplier from CollectionSuppliers.
		this(source, CollectionSuppliers.defaultSupplier());
	}

	/**
	 * 构造函数
	 * @param source:上游的Flowable
	 * @param collectionSupplier:提供目标容器
	 */
	public ToCollection(Flowable<T> source, final BaseSupplier<U> collectionSupplier)
	{
		this.source = source;
		this.collectionSupplier = collectionSupplier;
	}

	@Override
	public Flowable<U> fuseToFlowable()
	{
		return RxJavaPlugins.onAssembly(new ToCollectionFlowable<>(source, collectionSupplier));
	}

	/**
	 * 重写此方法，给下游派发元素
	 * @param observer:下游观察者
	 */
	@Override
	public void subscribeActual(ResponseCallback5<? super U> observer)
	{
		//收集的目标容器
		U collection;
		try
		{
			//获取容器
			Object obj = collectionSupplier.get();
			// A null collection is turned into an error that the catch below delivers to the
			// observer, before the source is ever subscribed.
			ExceptionHelper.requireNonNull(obj, "The collectionSupplier returned a null Collection.");
			collection = (U)obj;
		}
		catch (Throwable ex)
		{
			Exceptions.throwIfFatal(ex);
			//暴露异常，终止
			EmptyDisposable.error(ex, observer);
			return;
		}
		//订阅上游
		source.subscribe(new ToCollectionSubscriber<T, U>(observer, collection));
	}

	static final class ToCollectionSubscriber<T, U extends Collection<? super T>>
		implements FlowableSubscriber<T>, Disposable
	{
		/**
		 * 下游观察者
		 */
		public final ResponseCallback5<? super U> downstream;

		/**
		 * 用于收集的容器
		 */
		public U value;

		/**
		 * 订阅管理
		 */
		public Subscription upstream;

		public ToCollectionSubscriber(ResponseCallback5<? super U> actual, U collection)
		{
			this.downstream = actual;
			this.value = collection;
		}

		@Override
		public void onSubscribe(Subscription s)
		{
			//判断是否符合
			if (SubscriptionHelper.validate(upstream, s))
			{
				upstream = s;
				//通知下游
				downstream.onStart2(this);
				//请求无限容量
				s.request(Long.MAX_VALUE);
			}
		}

		@Override
		public void onNext(T t)
		{
			//添加到集合
			value.add(t);
		}

		@Override
		public void onError(Throwable t)
		{
			// Clearing the collection on error drops the reference to the items gathered so far.
			value = null;
			upstream = SubscriptionHelper.CANCELLED;
			//抛出异常，通知下游
			downstream.onError(t);
		}

		@Override
		public void onComplete()
		{
			// Marking the upstream as cancelled makes isDisposed report true after completion as
			// well.
			upstream = SubscriptionHelper.CANCELLED;
			//通知下游完成
			downstream.onSuccess(value);
		}

		@Override
		public void dispose()
		{
			//解除订阅
			upstream.cancel();
			upstream = SubscriptionHelper.CANCELLED;
		}

		@Override
		public boolean isDisposed()
		{
			// Disposal is judged by identity with the CANCELLED marker, which dispose, onError and
			// onComplete all set.
			return upstream == SubscriptionHelper.CANCELLED;
		}
	}
}
