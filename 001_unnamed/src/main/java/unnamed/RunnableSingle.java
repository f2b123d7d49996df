/*
 * Turns a Runnable into a source that finishes with no value. f runs the Runnable for each
 * subscriber and then signals either completion or the thrown error. get runs it directly and
 * returns null.
 */
package unnamed;

public final class RunnableSingle<T> extends cEa<T> implements eFa<T> {

    public final Runnable run;

    public RunnableSingle(Runnable run) {
        this.run = run;
    }

    @Override
    public void f(jEa<? super T> observer) {
        oFa d = new oFa<>();
        observer.a(d);
        if (!d.isDisposed()) {
            try {
                run.run();
            } catch (Throwable ex) {
                GEa.r(ex);
                // An error raised after disposal goes to SSa.onError instead of the observer. The
                // return below keeps onComplete from following an error.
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

    @Override
    public T get() throws Throwable {
        run.run();
        return null;
    }
}
