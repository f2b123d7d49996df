/*
 * Subscribes an AdapterObserver to the source. The observer drops every value and passes only
 * a(...) calls, errors and completion on to the given FDa.
 */
package unnamed;

public final class ObservableAdapter<T> extends CDa {
   public final hEa<T> source;

   public ObservableAdapter(hEa<T> source) {
      this.source = source;
   }

   @Override
   public void e(FDa s) {
      this.source.a(new AdapterObserver<>(s));
   }

   static final class AdapterObserver<T> implements jEa<T> {
      public final FDa downstream;

      public AdapterObserver(FDa downstream) {
         this.downstream = downstream;
      }

      @Override
      public void a(yEa d) {
         this.downstream.a(d);
      }

      /**
       * Values are dropped on purpose, so downstream sees only how the source ends.
       */
      @Override
      public void onNext(T value) {
      }

      @Override
      public void onError(Throwable e) {
         this.downstream.onError(e);
      }

      @Override
      public void onComplete() {
         this.downstream.onComplete();
      }
   }
}
