/*
 * Wraps an ObservableSource so that only items accepted by the predicate reach the observer. In
 * normal mode, onNext tests each item, forwards the matches and routes a predicate exception to
 * fail. In fused mode, the downstream drains the shared queue through poll, which applies the same
 * test.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class ObservableFilter<T> extends AbstractObservable<T, T>
{

	/**
	 * 过滤条件
	 */
	public final ItemPredicate<? super T> predicate;

	public ObservableFilter(ObservableSource<T> source, ItemPredicate<? super T> predicate) {
		super(source);
		this.predicate = predicate;
	}

	@Override
	public void subscribeActual(Observer<? super T> observer) {
		source.subscribe(new FilterObserver<T>(observer, predicate));
	}

	static final class FilterObserver<T> extends BaseFuseableObserver<T, T>
	{
		/**
		 * 条件
		 */
		public final ItemPredicate<? super T> filter;

		public FilterObserver(Observer<? super T> actual, ItemPredicate<? super T> filter)
		{
			super(actual);
			this.filter = filter;
		}

		@Override
		public void onNext(T t)
		{
			//非融合模式下才进行条件判断，融合模式下通知下游自行拉取
			if (sourceMode == 0)
			{
				boolean b;
				try
				{
					//条件判断
					b = filter.test(t);
				}
				catch (Throwable e)
				{
					//异常处理
					fail(e);
					return;
				}
				//条件符合
				if (b)
				{
					downstream.onNext(t);
				}
			}
			else
			{
				downstream.onNext(null);
			}
		}

		@Override
		public int requestFusion(int mode)
		{
			return transitiveBoundaryFusion(mode);
		}

		@Nullable
		@Override
		public T poll() throws Throwable
		{
			//从队列中取值，直到取空或满足条件
			for (; ; )
			{
				T v = queue.poll();
				// Rejected items are dropped and the loop keeps pulling; a null means the queue is
				// empty.
				if (v == null || filter.test(v))
				{
					return v;
				}
			}
		}
	}
}
