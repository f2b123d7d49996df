/*
 * Declares an emitter that signals only completion or an error, tied to a Disposable or
 * Cancellable resource, with tryOnError returning a boolean.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public interface DisposableEmitter {

		void setDisposable(@Nullable Disposable d);

		void setCancellable(@Nullable Cancellable c);

		boolean isDisposed();

		boolean tryOnError(@NonNull Throwable t);

		void onComplete();

		void onError(@NonNull Throwable t);
	}
