/*
 * Static helpers that let one emitter call onNext while other threads report an error or
 * completion. They share a wip counter and an AtomicThrowable so that no terminal signal is
 * delivered during an onNext, and the Observer variants repeat the Subscriber steps.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscriber;

/**
 * 保证 onNext 与 onError/onComplete 信号串行发出
 */
public final class QueueDrainHelper {

    public QueueDrainHelper() {
        throw new IllegalStateException("No instances!");
    }

    public static <T> boolean tryEmit(Subscriber<? super T> s, T v, AtomicInteger wip, AtomicThrowable error) {
        // Emits only when wip moves from 0 to 1, and returns true only if no terminal call raced
        // in. For example, emit sets wip to 1, tryComplete makes it 2, the decrement gives 1, and
        // so this emitter runs tryTerminateSubscriber.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            s.onNext(v);
            if (wip.decrementAndGet() == 0) {
                return true;
            }
            error.tryTerminateSubscriber(s);
        }
        return false;
    }

    public static void tryError(Subscriber<?> s, Throwable t, AtomicInteger wip, AtomicThrowable error) {
        if (error.addThrowableOrReport(t)) {
            // A previous wip of 0 means no onNext is running, so this call terminates now;
            // otherwise the running emitter does. Since wip then stays above 0, later emits are
            // skipped.
            if (wip.getAndIncrement() == 0) {
                error.tryTerminateSubscriber(s);
            }
        }
    }

    public static void tryComplete(Subscriber<?> s, AtomicInteger wip, AtomicThrowable error) {
        if (wip.getAndIncrement() == 0) {
            error.tryTerminateSubscriber(s);
        }
    }

    public static <T> void tryEmitObserver(Observer<? super T> s, T v, AtomicInteger wip, AtomicThrowable error) {
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            s.onNext(v);
            if (wip.decrementAndGet() == 0) {
                return;
            }
            error.tryTerminateSingle(s);
        }
    }

    public static void tryErrorObserver(Observer<?> s, Throwable t, AtomicInteger wip, AtomicThrowable error) {
        if (error.addThrowableOrReport(t)) {
            if (wip.getAndIncrement() == 0) {
                error.tryTerminateSingle(s);
            }
        }
    }

    public static void tryCompleteObserver(Observer<?> s, AtomicInteger wip, AtomicThrowable error) {
        if (wip.getAndIncrement() == 0) {
            error.tryTerminateSingle(s);
        }
    }

}
