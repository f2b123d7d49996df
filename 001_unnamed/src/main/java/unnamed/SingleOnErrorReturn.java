/*
 * Wraps a single-value source so that an error turns into a success value. Each subscriber gets
 * its own OnErrorReturnObserver, which passes start and success signals straight through and, on
 * error, takes a replacement from the fallback function or, when that is null, the fixed value.
 */
package unnamed;

public final class SingleOnErrorReturn<T> extends BaseSingle<T> {
   public final OnSubscribeAction<? extends T> source;

   public final Function2<? super Throwable, ? extends T> fallback;

   public final T value;

   public SingleOnErrorReturn(OnSubscribeAction<? extends T> source,
                              Function2<? super Throwable, ? extends T> fa, T value) {
      this.source = source;
      this.fallback = fa;
      this.value = value;
   }

   @Override
   public void subscribeActual(final ResponseCallback5<? super T> observer) {
      source.subscribe(new OnErrorReturnObserver(observer));
   }

   final class OnErrorReturnObserver implements ResponseCallback5<T> {
      public final ResponseCallback5<? super T> observer;

      public OnErrorReturnObserver(ResponseCallback5<? super T> observer) {
         this.observer = observer;
      }

      @Override
      public void onStart2(Disposable d) {
         observer.onStart2(d);
      }

      @Override
      public void onError(Throwable e) {
         T v;
         // The function is used over the fixed value whenever it is set; if it throws a non-fatal
         // error, the original and the new error go downstream together as a CompositeException.
         if (fallback != null) {
            try {
               v = fallback.apply(e);
            } catch (Throwable ex) {
               Exceptions.throwIfFatal(ex);
               observer.onError(new CompositeException(e, ex));
               return;
            }
         } else {
            v = value;
         }

         // A null replacement becomes a NullPointerException whose cause is the original error, so
         // the downstream never receives a null success.
         if (v == null) {
            NullPointerException npe = new NullPointerException("Value supplied was null");
            npe.initCause(e);
            observer.onError(npe);
            return;
         }

         observer.onSuccess(v);
      }

      @Override
      public void onSuccess(T value) {
         observer.onSuccess(value);
      }

   }

}
