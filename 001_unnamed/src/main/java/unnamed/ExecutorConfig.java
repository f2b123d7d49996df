/*
 * Bundles the executors and the Converters.Converter used for one item type: a required background
 * executor, an optional callback executor and the converter. Builder gathers these values, and
 * build() substitutes a two-thread pool for a missing background executor. That pool is created
 * once, then shared through the static LOCK and defaultExecutor by every Builder, whatever its
 * type parameter.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

public final class ExecutorConfig<T> {

  @NonNull
  public final Executor backgroundExecutor;
  @NonNull
  public final Converters.Converter<T> converter;
  /**
   * May be null; unlike the background executor, nothing in this class fills it in when unset.
   */
  @Nullable
  public final Executor callbackExecutor;

  public ExecutorConfig(@Nullable Executor callbackExecutor,
    @NonNull Executor backgroundExecutor, @NonNull Converters.Converter<T> converter) {
    this.callbackExecutor = callbackExecutor;
    this.backgroundExecutor = backgroundExecutor;
    this.converter = converter;
  }

  @NonNull
  public Executor getBackgroundExecutor() {
    return backgroundExecutor;
  }

  @NonNull
  public Converters.Converter<T> getConverter() {
    return converter;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  @Nullable
  public Executor getCallbackExecutor() {
    return callbackExecutor;
  }

  public static final class Builder<T> {

    @Nullable
    public Executor callbackExecutor;
    public final Converters.Converter<T> converter;
    public Executor backgroundExecutor;

    public Builder(@NonNull Converters.Converter<T> converter) {
      this.converter = converter;
    }

    @NonNull
    public Builder<T> setBackgroundExecutor(Executor backgroundExecutor) {
      this.backgroundExecutor = backgroundExecutor;
      return this;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @NonNull
    public Builder<T> setCallbackExecutor(Executor callbackExecutor) {
      this.callbackExecutor = callbackExecutor;
      return this;
    }

    /**
     * Falls back to a shared two-thread pool when no background executor was set.
     */
    @NonNull
    public ExecutorConfig<T> build() {
      // Only a null background executor selects the shared pool, so passing null to
      // setBackgroundExecutor has the same effect as never calling it.
      if (backgroundExecutor == null) {
        synchronized (LOCK) {
          // Checked under LOCK so that concurrent first builds create a single pool between them;
          // every later build reuses that pool.
          if (defaultExecutor == null) {
            defaultExecutor = Executors.newFixedThreadPool(2);
          }
        }
        backgroundExecutor = defaultExecutor;
      }
      return new ExecutorConfig<>(callbackExecutor, backgroundExecutor, converter);
    }

    public static final Object LOCK = new Object();
    public static Executor defaultExecutor = null;
  }
}
