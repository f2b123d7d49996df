/*
 * Emits the supplier's value to a MaybeObserver when it subscribes; it completes instead when that
 * value is null and signals an error when the supplier throws. Disposal is checked before each
 * signal, so a disposed subscription receives nothing more.
 */
package unnamed;

/**
 * 通过supplier建立流,如果该方法返回null的话，那么直接发射完成通知
 */
public final class SingleFromCallable<T> extends Maybe<T>  implements BaseSupplier<T>
{
	/**
	 * 传入的方法
	 */
	public final BaseSupplier<? extends T> supplier;

	public SingleFromCallable(BaseSupplier<? extends T> aSupplier)
	{
		this.supplier = aSupplier;
	}

	@Override
	public void subscribeActual(MaybeObserver<? super T> observer)
	{
		Disposable d = EmptyDisposable2.empty();
		//将订阅关系传递给下游
		observer.onSubscribe(d);
		//判断是否已经取消订阅isDispose
		if (!d.isDisposed())
		{
			T result;
			try
			{
				//调用传入的supplier的get方法，结果为null时调用observer的onComplete方法，
				//否则调用observer的onSuccess方法；get过程中发生的异常在此处理
				result = ((BaseSupplier<? extends T>)supplier).get();
			}
			catch (Throwable onlyNew)
			{
				// Fatal errors are rethrown instead of being delivered as onError.
				Exceptions.throwIfFatal(onlyNew);
				if (!d.isDisposed())
				{
					observer.onError(onlyNew);
				}
				else
				{
					// After disposal the error can no longer reach the observer, so it goes to the
					// global handler.
					RxJavaPlugins.onError(onlyNew);
				}
				return;
			}
			//如果没有取消订阅的话
			if (!d.isDisposed())
			{
				if (result == null)
				{
					//如果上游返回的是空，则直接流终止
					observer.onComplete();
				}
				else
				{
					//调用onSuccess重写的方法，将结果传递给onSuccess方法
					observer.onSuccess(result);
				}
			}
		}
	}

	/**
	 * 直接调用传入的supplier
	 * @return:supplier的结果
	 * @throws Throwable:异常
	 */
	@Override
	public T get() throws Throwable
	{
		return supplier.get();
	}
}
