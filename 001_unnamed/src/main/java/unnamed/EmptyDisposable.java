/*
 * An enum of two stateless disposables that also serve as an always-empty queue. The static
 * helpers give INSTANCE to an observer's onSubscribe and then deliver one terminal signal at once,
 * so a caller can end a subscription without any source.
 */
package unnamed;

import androidx.annotation.Nullable;

public enum EmptyDisposable implements TypedDisposable<Object> {
    INSTANCE,
    NEVER;

    public static void error(Throwable e, Observer<?> s) {
        // Every helper signals onSubscribe before the terminal event, so the observer holds a
        // disposable before onError or onComplete arrives.
        s.onSubscribe(INSTANCE);
        s.onError(e);
    }

    public static void complete(SingleObserver<?> s) {
        s.onSubscribe(INSTANCE);
        s.onComplete();
    }

    public static void complete(Observer<?> s) {
        s.onSubscribe(INSTANCE);
        s.onComplete();
    }

    public static void error(Throwable e, CompletableObserver s) {
        s.onSubscribe(INSTANCE);
        s.onError(e);
    }

    public static void complete(CompletableObserver s) {
        s.onSubscribe(INSTANCE);
        s.onComplete();
    }

    public static void error(Throwable e, ResultObserver<?> s) {
        s.onSubscribe(INSTANCE);
        s.onError(e);
    }

    public static void error(Throwable e, SingleObserver<?> s) {
        s.onSubscribe(INSTANCE);
        s.onError(e);
    }

    @Override
    public boolean isDisposed() {
        // Only INSTANCE reports itself disposed; NEVER reports false, and dispose changes neither.
        return this == INSTANCE;
    }

    @Override
    public void dispose() {
        // deliberately no op
    }

    @Override
    public boolean offer(Object v1, Object v2) {
        // The adding methods throw because this queue never holds values; poll always returns null
        // and isEmpty always true.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public boolean offer(Object v) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    @Nullable
    public Object poll() {
        return null;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void clear() {
        // nothing to do
    }

    @Override
    public int requestMode(int mode) {
        // Keeps only bit 2 of the requested mode, e.g. mode 3 gives 2 and mode 1 gives 0.
        return mode & 2;
    }
}
