/*
 * Decorator for an event visitor: each of its nine callbacks takes the shared lock and forwards
 * the same event to the wrapped visitor. Callbacks that arrive on different threads therefore
 * reach the visitor one at a time, as long as every wrapper involved shares that lock.
 */
package unnamed;

/**
 * Wraps a listener so that every callback runs while holding the given lock.
 * Equality and hash code are those of the wrapped listener.
 */
@EventVisitor.Listener
public final class SynchronizedListener extends EventVisitor {
    /**
     * Any object can serve as the monitor; wrappers given the same lock are all serialized
     * together.
     */
    public final Object lock;
    public final EventVisitor listener;

    public SynchronizedListener(EventVisitor listener2, Object lock2) {
        this.listener = listener2;
        this.lock = lock2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Wrappers of the same listener are equal even when their locks differ, so a hash set
        // keeps only one of them, and a freshly made wrapper can remove an older one from a
        // collection.
        if (!(obj instanceof SynchronizedListener)) {
            return false;
        }
        // Only another wrapper can be equal; the bare listener is never equal to its wrapper.
        return this.listener.equals(((SynchronizedListener) obj).listener);
    }

    @Override
    public int hashCode() {
        return this.listener.hashCode();
    }

    @Override
    public String toString() {
        return this.listener.toString() + " (with synchronization wrapper)";
    }

    @Override
    public void onCreate(Chain2 scope) throws Exception {
        synchronized (this.lock) {
            this.listener.onCreate(scope);
        }
    }

    @Override
    public void onPause(Chain2 scope) throws Exception {
        synchronized (this.lock) {
            this.listener.onPause(scope);
        }
    }

    @Override
    public void onResume(ResumeEvent scope) throws Exception {
        synchronized (this.lock) {
            this.listener.onResume(scope);
        }
    }

    @Override
    public void onStart(Failure2 scope) {
        // onStart is the only callback that declares no checked exception.
        synchronized (this.lock) {
            this.listener.onStart(scope);
        }
    }

    @Override
    public void onProgress(Chain2 scope) throws Exception {
        synchronized (this.lock) {
            this.listener.onProgress(scope);
        }
    }

    @Override
    public void onError(Chain2 scope) throws Exception {
        synchronized (this.lock) {
            this.listener.onError(scope);
        }
    }

    @Override
    public void onStop(Failure2 scope) throws Exception {
        synchronized (this.lock) {
            this.listener.onStop(scope);
        }
    }

    @Override
    public void onDestroy(Chain2 scope) throws Exception {
        synchronized (this.lock) {
            this.listener.onDestroy(scope);
        }
    }

    @Override
    public void onFinish(Chain2 scope) throws Exception {
        synchronized (this.lock) {
            this.listener.onFinish(scope);
        }
    }
}
