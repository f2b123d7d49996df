/*
 * Wraps another scheduler so that work posted to its workers does not run directly but passes
 * through a combining function. Each createWorker call opens an inner worker on the wrapped
 * scheduler plus a task processor; every task posted to that worker becomes a Completable which,
 * when subscribed, schedules the task on the inner worker. Each worker's stream of Completables is
 * pushed into workerProcessor, and the Completable that combine builds from that stream of streams
 * is subscribed once, so combine decides when and how many tasks actually run.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class SerializedScheduler extends ItemFragmentCallback implements Disposable {

    /**
     * Posting only queues a task in the processor; the returned task is the caller's handle and
     * can cancel the work before or after it reaches the inner worker.
     */
    static final class SerializedWorker extends ItemFragmentCallback.Worker {

        public final FlowableProcessorBase<ScheduledTask> processor;

        public final ItemFragmentCallback.Worker innerWorker;

        public final AtomicBoolean disposed;

        public SerializedWorker(FlowableProcessorBase<ScheduledTask> processor, ItemFragmentCallback.Worker innerWorker) {
            this.processor = processor;
            this.innerWorker = innerWorker;
            this.disposed = new AtomicBoolean();
        }

        @RxNonNull
        @Override
        public Disposable schedule4(@RxNonNull Runnable run) {
            ScheduledDirect task = new ScheduledDirect(run);

            processor.onNext(task);

            return task;
        }

        @RxNonNull
        @Override
        public Disposable schedule(@RxNonNull Runnable run, long delay, @RxNonNull TimeUnit unit) {
            ScheduledDelayed task = new ScheduledDelayed(run, delay, unit);

            processor.onNext(task);

            return task;
        }

        @Override
        public void dispose() {
            // compareAndSet lets only the first dispose call complete the task stream and dispose
            // the inner worker, even when calls race.
            if (disposed.compareAndSet(false, true)) {
                processor.onComplete();

                innerWorker.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed.get();
        }
    }

    /**
     * The referenced value is the task's state: NEVER_DISPOSABLE before scheduling, DISPOSED after
     * cancel, otherwise the inner worker's handle.
     */
    static abstract class ScheduledTask extends AtomicReference<Disposable> implements Disposable {

        public ScheduledTask() {
            super(NEVER_DISPOSABLE);
        }

        public void schedule3(ItemFragmentCallback.Worker worker, CompletableObserver da) {
            Disposable d = get();
            if (d == DISPOSED) {
                return;
            }
            if (d != NEVER_DISPOSABLE) {
                return;
            }

            d = scheduleActual(worker, da);

            // If dispose swapped in DISPOSED between the get and here, the handle just obtained is
            // disposed at once so the cancel still reaches the scheduled run.
            if (!compareAndSet(NEVER_DISPOSABLE, d)) {
                d.dispose();
            }
        }

        public abstract Disposable scheduleActual(ItemFragmentCallback.Worker worker, CompletableObserver da);

        @Override
        public void dispose() {
            // Disposing whatever was there cancels a scheduled run, while NEVER_DISPOSABLE's
            // dispose does nothing.
            Disposable d = getAndSet(DISPOSED);
            d.dispose();
        }

        @Override
        public boolean isDisposed() {
            // A task not yet scheduled reports false, as EmptyDisposable does.
            return get().isDisposed();
        }
    }

    /**
     * The delay reaches the inner worker only when combine subscribes, so it counts from that
     * moment, not from the schedule call.
     */
    static class ScheduledDelayed extends ScheduledTask {

        public final Runnable action;
        public final long delayTime;
        public final TimeUnit unit;

        public ScheduledDelayed(Runnable runnable, long delayTime, TimeUnit unit) {
            this.action = runnable;
            this.delayTime = delayTime;
            this.unit = unit;
        }

        @Override
        public Disposable scheduleActual(ItemFragmentCallback.Worker worker, CompletableObserver da) {
            return worker.schedule(new CompletableRunnable(action, da), delayTime, unit);
        }
    }

    static class ScheduledDirect extends ScheduledTask {

        public final Runnable action;

        public ScheduledDirect(Runnable run) {
            this.action = run;
        }

        @Override
        public Disposable scheduleActual(ItemFragmentCallback.Worker worker, CompletableObserver da) {
            return worker.schedule4(new CompletableRunnable(action, da));
        }
    }

    static class CompletableRunnable implements Runnable {

        public final Runnable action;
        public final CompletableObserver emitter;

        public CompletableRunnable(Runnable action, CompletableObserver emitter) {
            this.action = action;
            this.emitter = emitter;
        }

        @Override
        public void run() {
            // finally completes the task's Completable even when the action throws; the exception
            // still propagates afterwards.
            try {
                action.run();
            } finally {
                emitter.onComplete();
            }
        }
    }

    static final class EmptyDisposable implements Disposable {
        public EmptyDisposable() { }

        @Override
        public void dispose() { }

        @Override
        public boolean isDisposed() {
            return false;
        }
    }

    /**
     * Maps each task of one worker to a lazy Completable bound to that worker's inner worker;
     * nothing is scheduled until it is subscribed.
     */
    static final class ActionFunction implements Function2<ScheduledTask, Completable> {

        public final ItemFragmentCallback.Worker innerWorker;

        public ActionFunction(ItemFragmentCallback.Worker innerWorker) {
            this.innerWorker = innerWorker;
        }

        @Override
        public Completable apply(final ScheduledTask task) {
            return new ActionCompletable(task);
        }

        final class ActionCompletable extends Completable {
            public final ScheduledTask action;

            public ActionCompletable(ScheduledTask action) {
                this.action = action;
            }

            @Override
            public void subscribeActual(CompletableObserver da) {
                // The task itself is the subscription, handed over before scheduling, so disposing
                // it through the observer cancels the task at any point.
                da.onSubscribe(action);
                action.schedule3(innerWorker, da);
            }
        }
    }

    /**
     * Subscription to the combined Completable; disposing the scheduler disposes only this.
     */
    public Disposable disposable;
    public final FlowableProcessorBase<Flowable<Completable>> workerProcessor;

    public final ItemFragmentCallback scheduler;

    public SerializedScheduler(Function2<Flowable<Flowable<Completable>>, Completable> combine, ItemFragmentCallback scheduler) {
        this.scheduler = scheduler;
        this.workerProcessor = FlowablePublish.<Flowable<Completable>>create().serialized();

        Completable cu;
        try {
            // combine runs once here; if it or subscribe throws, construction fails with the
            // exception from ExceptionHelper.wrapOrThrow.
            cu = combine.apply(workerProcessor);
            this.disposable = cu.subscribe();
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    @SuppressWarnings("unchecked")
    @RxNonNull
    @Override
    public ItemFragmentCallback.Worker createWorker() {
        final ItemFragmentCallback.Worker innerWorker = scheduler.createWorker();

        final FlowableProcessorBase<ScheduledTask> actionProcessor = FlowablePublish.<ScheduledTask>create().serialized();

        final Flowable<Completable> actions = actionProcessor.map(new ActionFunction(innerWorker));

        ItemFragmentCallback.Worker worker = new SerializedWorker(actionProcessor, innerWorker);

        // Handing this worker's task stream to combine is what lets its tasks run at all.
        workerProcessor.onNext(actions);

        return worker;
    }

    @Override
    public void dispose() {
        disposable.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposable.isDisposed();
    }

    /**
     * Compared by identity, so it must stay one distinct instance shared by all tasks.
     */
    public static final Disposable NEVER_DISPOSABLE = new EmptyDisposable();
    public static final Disposable DISPOSED = EmptyDisposable2.disposed();
}
