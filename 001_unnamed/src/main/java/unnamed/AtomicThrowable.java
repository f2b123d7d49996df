/*
 * Keeps a shared error slot that collects Throwables through ExceptionHelper and later delivers
 * the outcome to one of several kinds of consumer. Each tryTerminate method first calls
 * terminate() and then branches on the value it returns. A null result means no error was
 * collected, the TERMINATED marker means the slot was already terminated, and any other Throwable
 * is the error to deliver.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscriber;

public final class AtomicThrowable extends AtomicReference<Throwable> {

    public static final long serialVersionUID = 3949248817947090603L;

    public AtomicThrowable() {
    }

    public boolean addThrowable(Throwable throwable) {
        return ExceptionHelper.addThrowable(this, throwable);
    }

    /**
     * Compares by identity against the shared marker, so an ordinary exception never counts as
     * terminated.
     */
    public boolean isTerminated() {
        return get() == ExceptionHelper.TERMINATED;
    }

    public Throwable terminate() {
        return ExceptionHelper.terminate(this);
    }

    public void tryTerminateConsumer(DataObserver<?> s) {
        Throwable ex = terminate();
        if (ex == null) {
            s.onComplete();
        } else if (ex != ExceptionHelper.TERMINATED) {
            s.onError(ex);
        }
    }

    public void tryTerminateSubscriber(Subscriber<?> s) {
        Throwable ex = terminate();
        if (ex == null) {
            s.onComplete();
        } else if (ex != ExceptionHelper.TERMINATED) {
            s.onError(ex);
        }
    }

    /**
     * Unlike the sibling methods, a null result sends no onComplete here, so this callback only
     * ever hears about a real error.
     */
    public void tryTerminateObserver(ResponseCallback5<?> s) {
        Throwable ex = terminate();
        if (ex == null || ex == ExceptionHelper.TERMINATED) {
            return;
        }
        s.onError(ex);
    }

    public void tryTerminateCompletable(CompletableObserver s) {
        Throwable ex = terminate();
        if (ex == null) {
            s.onComplete();
        } else if (ex != ExceptionHelper.TERMINATED) {
            s.onError(ex);
        }
    }

    public void tryTerminateSingle(Observer<?> s) {
        Throwable ex = terminate();
        if (ex == null) {
            s.onComplete();
        } else if (ex != ExceptionHelper.TERMINATED) {
            s.onError(ex);
        }
    }

    public void tryTerminateMaybe(SingleObserver<?> s) {
        Throwable ex = terminate();
        if (ex == null) {
            s.onComplete();
        } else if (ex != ExceptionHelper.TERMINATED) {
            s.onError(ex);
        }
    }

    /**
     * With no consumer to signal, a real error goes to the global RxJavaPlugins handler, while
     * null and the marker are dropped.
     */
    public void tryTerminateAndReport() {
        Throwable ex = terminate();
        if (ex != null && ex != ExceptionHelper.TERMINATED) {
            RxJavaPlugins.onError(ex);
        }
    }

    /**
     * When addThrowable refuses the error, it is routed to RxJavaPlugins.onError so it is not
     * lost, and false tells the caller it was not kept.
     */
    public boolean addThrowableOrReport(Throwable ex) {
        if (addThrowable(ex)) {
            return true;
        }
        RxJavaPlugins.onError(ex);
        return false;
    }

}
