/*
 * Holds the process-wide scheduler instances and the entry points that hand them out. The static
 * initializer asks RxJavaPlugins to build each default from a supplier, and each supplier returns
 * a constant from its own holder class, so a scheduler is constructed only when its holder is
 * first used. Except for trampoline, each accessor of a stored default passes it through a
 * RxJavaPlugins hook, so callers get whatever the hook returns. shutdown and start walk the same
 * five schedulers through these accessors and finish with SchedulerPoolFactory.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.concurrent.Executor;

public final class Schedulers {

    @NonNull
    public static final ItemFragmentCallback SINGLE;

    @NonNull
    public static final ItemFragmentCallback COMPUTATION;

    @NonNull
    public static final ItemFragmentCallback IO;

    @NonNull
    public static final ItemFragmentCallback TRAMPOLINE;

    @NonNull
    public static final ItemFragmentCallback NEW_THREAD;

    public Schedulers() {
        // Only the static members are meant to be used; constructing an instance always throws.
        throw new IllegalStateException("No instances!");
    }

    @NonNull
    public static ItemFragmentCallback computation() {
        return RxJavaPlugins.onComputationScheduler(COMPUTATION);
    }

    @NonNull
    public static ItemFragmentCallback io() {
        return RxJavaPlugins.onIoScheduler(IO);
    }

    @NonNull
    public static ItemFragmentCallback trampoline() {
        // No hook is applied, so the trampoline instance is returned unchanged.
        return TRAMPOLINE;
    }

    @NonNull
    public static ItemFragmentCallback newThread() {
        return RxJavaPlugins.onNewThreadScheduler(NEW_THREAD);
    }

    @NonNull
    public static ItemFragmentCallback single() {
        return RxJavaPlugins.onSingleScheduler(SINGLE);
    }

    @NonNull
    public static ItemFragmentCallback createExecutorScheduler(
            @NonNull Executor executor,
            boolean interruptibleWorker
    ) {
        // This two-argument form keeps fair set to false.
        return new ExecutorScheduler(executor, interruptibleWorker, false);
    }

    @NonNull
    public static ItemFragmentCallback fromExecutor(
            @NonNull Executor executor
    ) {
        // The resulting scheduler is neither interruptible nor fair.
        return new ExecutorScheduler(executor, false, false);
    }

    public static void shutdown() {
        // The calls go through the hooked accessors, so a scheduler replaced by a hook is the one
        // shut down, not necessarily the stored default.
        computation().shutdown();
        newThread().shutdown();
        single().shutdown();
        io().shutdown();
        trampoline().shutdown();
        SchedulerPoolFactory.shutdown();
    }

    public static void start() {
        computation().start();
        newThread().start();
        single().start();
        io().start();
        trampoline().start();
        SchedulerPoolFactory.start();
    }

    static {
        // The fields are final and have no initializers, so this block is their only assignment.
        // Trampoline skips the init hooks and uses its shared instance directly.
        IO = RxJavaPlugins.initIoScheduler(new IoSupplier());
        COMPUTATION = RxJavaPlugins.initComputationScheduler(new ComputationSupplier());
        NEW_THREAD = RxJavaPlugins.initNewThreadScheduler(new NewThreadSupplier());
        TRAMPOLINE = TrampolineScheduler.instance();
        SINGLE = RxJavaPlugins.initSingleScheduler(new SingleSupplier());
    }

    @NonNull
    public static ItemFragmentCallback createExecutorScheduler(
            @NonNull Executor executor,
            boolean interruptibleWorker,
            boolean fair
    ) {
        return new ExecutorScheduler(executor, interruptibleWorker, fair);
    }

    static final class ComputationSupplier implements BaseSupplier<ItemFragmentCallback> {

        public ComputationSupplier() {
        }

        @Override
        public ItemFragmentCallback get() {
            return ComputationHolder.DEFAULT;
        }
    }

    static final class ComputationHolder {
        /**
         * The JVM creates this once, the first time the holder class is initialized.
         */
        public static final ItemFragmentCallback DEFAULT = new ComputationScheduler();

        public ComputationHolder() {
        }
    }

    static final class IoSupplier implements BaseSupplier<ItemFragmentCallback> {

        public IoSupplier() {
        }

        @Override
        public ItemFragmentCallback get() {
            return IoHolder.DEFAULT;
        }
    }

    static final class IoHolder {
        public static final ItemFragmentCallback DEFAULT = new IoScheduler();

        public IoHolder() {
        }
    }

    static final class NewThreadSupplier implements BaseSupplier<ItemFragmentCallback> {

        public NewThreadSupplier() {
        }

        @Override
        public ItemFragmentCallback get() {
            return NewThreadHolder.DEFAULT;
        }
    }

    static final class NewThreadHolder {
        public static final ItemFragmentCallback DEFAULT = new NewThreadScheduler();

        public NewThreadHolder() {
        }
    }

    static final class SingleSupplier implements BaseSupplier<ItemFragmentCallback> {

        public SingleSupplier() {
        }

        @Override
        public ItemFragmentCallback get() {
            return SingleHolder.DEFAULT;
        }
    }

    static final class SingleHolder {
        public static final ItemFragmentCallback DEFAULT = new SingleScheduler();

        public SingleHolder() {
        }
    }
}
