/*
 * Holds one non-null object in an AtomicReference, where null means disposed; dispose hands the
 * object to the subclass's onDispose at most once.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 持有一个对象的Disposable，销毁时只把该对象交给onDispose一次。
 *
 * @param <T> 任意引用类型，不允许为null值
 */
public abstract class AtomicDisposable<T> extends AtomicReference<T> implements Disposable {


  /** 序列化版本号 */
  public static final long serialVersionUID = 6537757548749041217L;

  /**
   * 带有初始值的Disposable
   *
   * @param value 任意引用对象，不允许为null值
   */
  public AtomicDisposable(final T value) {
    super(Objects.requireNonNull(value, "value is null"));
  }

  @Override
  public final boolean isDisposed() {
    return get() == null;
  }

  @Override
  public final void dispose() {
    if (get() != null){
      // The cheap get() check skips the write once disposed, and getAndSet lets only one of
      // several racing callers receive the non-null value.
      final T value = getAndSet(null);
      if (value != null) {
        onDispose(value);
      }
    }
  }

  /**
   * 执行销毁的回调
   *
   * @param value 持有对象，不允许为null值
   */
  public abstract void onDispose(@NonNull final T value);
}
