/*
 * Wraps a completable observer so exceptions thrown by its callbacks never reach the caller; they
 * are routed to SSa.onError instead. If the downstream throws while subscribing, the disposable is
 * disposed and done is set. After that, completion is ignored and any error goes straight to
 * SSa.onError. If the downstream throws while handling an error, that exception is reported
 * together with the original one.
 */
package unnamed;

public final class SafeCompletableObserver implements FDa {

    public final FDa downstream;

    // set when the downstream failed in its subscribe callback
    public boolean done;

    public SafeCompletableObserver(FDa downstream) {
        this.downstream = downstream;
    }

    @Override
    public void a(@qDa yEa d) {
        try {
            downstream.a(d);
        } catch (Throwable ex) {
            GEa.r(ex);
            done = true;
            d.dispose();
            SSa.onError(ex);
        }
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }

        try {
            downstream.onComplete();
        } catch (Throwable ex) {
            GEa.r(ex);
            SSa.onError(ex);
        }
    }

    @Override
    public void onError(@qDa Throwable e) {
        if (done) {
            SSa.onError(e);
            return;
        }

        try {
            downstream.onError(e);
        } catch (Throwable ex) {
            GEa.r(ex);
            SSa.onError(new FEa(e, ex));
        }
    }
}
