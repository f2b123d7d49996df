/*
 * Runs ThrowingRunnable work on an executor, wrapping each runnable in a FailureReporterTask that
 * is given this reporter. The static getters return the stored failure constructor, event bus and
 * scope. The constructor looks up a public constructor of the failure event class that takes one
 * Throwable, so an unsuitable class fails as soon as the reporter is built. Builder fills in
 * defaults in build2: the default EventBus, a new cached thread pool and ThrowableResult as the
 * event class.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FailureReporter
{
    public final Constructor<?>  failureConstructor;

    public final EventBus handler;
    public final Object     scope;
    public final Executor executor;

    /**
     * The task argument is ignored; this delegates to the four-argument constructor.
     */
    public FailureReporter(Executor executor1, EventBus eventbus, Class<?> class1, Object obj, FailureReporterTask task)
    {
        this(executor1, eventbus, class1, obj);
    }

    public FailureReporter(Executor executor1, EventBus eventbus, Class<?> class1, Object obj)
    {
        executor = executor1;
        handler = eventbus;
        scope = obj;
        try
        {
            // getConstructor sees public constructors only. A class without a public (Throwable)
            // constructor fails here with a RuntimeException that wraps the NoSuchMethodException.
            failureConstructor = class1.getConstructor(new Class[] {
                Throwable.class
            });
            return;
        }
        catch (NoSuchMethodException e)
        {
            throw new RuntimeException("Failure event class must have a constructor with one parameter of type Throwable", e);
        }
    }

    public static Constructor getFailureConstructor(FailureReporter reporter)
    {
        return reporter.failureConstructor;
    }

    public static EventBus getHandler(FailureReporter reporter)
    {
        return reporter.handler;
    }

    public static Object getScope(FailureReporter reporter)
    {
        return reporter.scope;
    }

    public static Builder builder()
    {
        return new Builder(null);
    }

    /**
     * Each call builds a reporter with all defaults and a null scope, including a new cached
     * thread pool.
     */
    public static FailureReporter create()
    {
        return new Builder(null).build();
    }

    public void execute(ThrowingRunnable runnable)
    {
        // Returns at once; the runnable runs later on an executor thread inside a
        // FailureReporterTask.
        executor.execute(new FailureReporterTask(this, runnable));
    }

    public static class Builder
    {

        public Class<?>  failureEventClass;
        public EventBus  handler;
        public Executor  executor;

        /**
         * The task argument is ignored.
         */
        public Builder(FailureReporterTask task)
        {
            this();
        }

        public Builder()
        {
        }

        public Builder setExecutor(Executor executor)
        {
            this.executor = executor;
            return this;
        }

        public Builder setFailureEventClass(Class<?> failureEventClass)
        {
            this.failureEventClass = failureEventClass;
            return this;
        }

        public Builder setHandler(EventBus handler)
        {
            this.handler = handler;
            return this;
        }

        public FailureReporter build()
        {
            return build2(null);
        }

        public FailureReporter build2(Object scope)
        {
            // Defaults are written into the builder's own fields, so a second build from the same
            // builder reuses the same event bus and thread pool.
            if (handler == null)
            {
                handler = EventBus.getDefault();
            }
            if (executor == null)
            {
                executor = Executors.newCachedThreadPool();
            }
            if (failureEventClass == null) {
                failureEventClass = ThrowableResult.class;
            }
            return new FailureReporter(executor, handler, failureEventClass, scope, null);
        }
    }

    public interface ThrowingRunnable
    {

        void run()
                throws Exception;
    }
}
