/*
 * Holds the settings for an EventBus as a fluent builder: each setter or adder changes one field
 * and returns the same builder for chaining. build() hands the builder itself to the EventBus
 * constructor, and installDefaultInstance() does the same but also stores the result as the shared
 * default. Lists of ignored classes and indexes start as null and are created on the first add.
 * The getters pick an explicitly set value first and fall back to a computed default otherwise.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConfigBuilder {

    /**
     * Static, so every builder left on the default shares one cached pool, which creates threads
     * on demand and reuses idle ones.
     */
    public static final ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();

    public boolean logSubscriberExceptions = true;
   public boolean logNoSubscriberMessages = true;
   public boolean sendSubscriberExceptionEvent = true;
   public boolean throwSubscriberExceptionFlag = true;
  public boolean eventInheritance;
  public boolean strictMethodVerification = true;
  public boolean throwSubscriberException;
   public ExecutorService executorService = DEFAULT_EXECUTOR;
   public boolean sendNoSubscriberEvent;
   public List<Class<?>> ignoredClasses;
   public List<ProviderResolver> indexes;
      public MainThreadSupport mainThreadSupport;
   public Logger2 logger;
    
    /**
     * Any RuntimeException thrown by Looper.getMainLooper() becomes null, so
     * getMainThreadSupport() returns null instead of failing.
     */
    public static Object getMainLooperOrNull() {
        try {
            return Looper.getMainLooper();
        } catch (RuntimeException e) {
            // No main looper available
            return null;
        }
    }

   /**
    * A logger passed to setLogger wins; otherwise whatever Logger2.Defaults.get() returns is used,
    * on every call.
    */
   public Logger2 getLogger() {
        if(this.logger != null) return this.logger;
        return Logger2.Defaults.get();
    }

    /**
     * Duplicates are kept, since each call appends to the list.
     */
    public ConfigBuilder addIgnoredClass(Class<?> cls) {
        if (ignoredClasses == null) {
            ignoredClasses = new ArrayList<>();
        }
        ignoredClasses.add(cls);
        return this;
    }

    public ConfigBuilder setStrictMethodVerification(boolean z) {
        this.strictMethodVerification = z;
        return this;
    }

    public ConfigBuilder setSendNoSubscriberEvent(boolean z) {
        this.sendNoSubscriberEvent = z;
        return this;
    }

    public ConfigBuilder setLogSubscriberExceptions(boolean z) {
        this.logSubscriberExceptions = z;
        return this;
    }

    public ConfigBuilder setLogNoSubscriberMessages(boolean z) {
        this.logNoSubscriberMessages = z;
        return this;
    }

    public ConfigBuilder setThrowSubscriberExceptionFlag(boolean z) {
        this.throwSubscriberExceptionFlag = z;
        return this;
    }

    public ConfigBuilder setSendSubscriberExceptionEvent(boolean sendSubscriberExceptionEvent) {
        this.sendSubscriberExceptionEvent = sendSubscriberExceptionEvent;
        return this;
    }

    public ConfigBuilder setEventInheritance(boolean z) {
        this.eventInheritance = z;
        return this;
    }

    public ConfigBuilder setThrowSubscriberException(boolean z) {
        this.throwSubscriberException = z;
        return this;
    }

    public ConfigBuilder addIndex(ProviderResolver respecification) {
        if (indexes == null) {
            indexes = new ArrayList<>();
        }
        indexes.add(respecification);
        return this;
    }

    public ConfigBuilder setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
        return this;
    }

    public EventBus build() {
        return new EventBus(this);
    }

        /**
         * Returns the explicitly set support first; on Android it wraps the main looper in a
         * LooperSupport, and in every other case, including a missing main looper, it returns
         * null.
         */
        public MainThreadSupport getMainThreadSupport() {
        if (mainThreadSupport != null) {
            return mainThreadSupport;
        } else if (PlatformUtil.isAndroid()) {
            Object looper = getMainLooperOrNull();
            return looper != null ? new MainThreadSupport.LooperSupport((Looper)looper) : null;
        }
        return null;
    }


    /** Builds an EventBus based on the current configuration and installs it as default. */
    public EventBus installDefaultInstance() {
        // Locking on EventBus.class lets only one caller at a time check and set the default, so
        // of two racing calls, one succeeds and one throws.
        synchronized (EventBus.class) {
            if (EventBus.defaultInstance != null) {
                throw new WrappedRuntimeException("Default instance already exists." +
                        " It may be only set once before it's used the first time to ensure consistent behavior.");
            }
            EventBus.defaultInstance = build();
            return EventBus.defaultInstance;
        }
    }

    public ConfigBuilder setLogger(Logger2 logger) {
        this.logger = logger;
        return this;
    }
}
