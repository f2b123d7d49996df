/*
 * Turns an action into a stream that carries no items. On subscribe it hands the observer a fresh
 * disposable and runs the action unless that disposable is already disposed. It then signals
 * completion, or the thrown error if the action fails.
 */
package unnamed;

public final class yLa<T> extends TDa<T> implements eFa<T> {
    public final NEa action;

    public yLa(NEa action) {
        this.action = action;
    }

    @Override
    public void e(WDa<? super T> observer) {
        yEa d = xEa.empty();
        observer.a(d);
        if (!d.isDisposed()) {
            try {
                action.run();
            } catch (Throwable ex) {
                GEa.r(ex);
                // Once disposed, the observer must not receive signals, so a late error goes to
                // SSa.onError instead.
                if (!d.isDisposed()) {
                    observer.onError(ex);
                } else {
                    SSa.onError(ex);
                }
                return;
            }

            if (!d.isDisposed()) {
                observer.onComplete();
            }
        }
    }

    /**
     * This is the synchronous form: it runs the action on the caller's thread, lets any throwable
     * propagate, and otherwise returns null.
     */
    @Override
    public T get() throws Throwable {
        action.run();
        return null;
    }
}
