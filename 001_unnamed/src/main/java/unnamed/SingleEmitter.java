package unnamed;

/**
 * Callback contract for a source that signals one value, an error or completion.
 */
public interface SingleEmitter<T> {

  void onSuccess(@qDa T value);

  void onError(@qDa Throwable error);

  void setDisposable(@rDa SEa d);

  void setCancellable(@rDa yEa c);

  void onComplete();

  boolean isDisposed();

  boolean tryOnError(@qDa Throwable t);

}
