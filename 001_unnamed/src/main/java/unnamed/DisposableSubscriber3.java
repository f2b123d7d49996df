/*
 * Base subscriber that stores demand in requested until an upstream Subscription arrives, then
 * hands it over once and calls onStart. Disposal goes through upstream and then releases the
 * resources added with add.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscription;

public abstract class DisposableSubscriber3<T> implements RDa<T>, yEa {
    public final AtomicReference<Subscription> upstream = new AtomicReference<>();
    public final jFa resources = new jFa();
    public final AtomicLong requested = new AtomicLong();

    /**
     * The default asks for Long.MAX_VALUE, meaning unbounded demand; overriding this changes the
     * initial request.
     */
    public void onStart() {
        request(Long.MAX_VALUE);
    }

    // Receives the upstream subscription and replays requests made before it arrived.
    @Override
    public final void a(Subscription s) {
        if (hSa.a(this.upstream, s, DisposableSubscriber3.class)) {
            // getAndSet(0) clears the pending count so the same demand is never passed upstream
            // twice.
            long r = this.requested.getAndSet(0L);
            if (r != 0L) {
                s.request(r);
            }
            onStart();
        }
    }

    public final void request(long n) {
        ZRa.a(this.upstream, this.requested, n);
    }

    public final void add(yEa resource) {
        Objects.requireNonNull(resource, "resource is null");
        this.resources.d(resource);
    }

    @Override
    public final void dispose() {
        if (ZRa.c(this.upstream)) {
            // Added resources are released only when ZRa.c returns true.
            this.resources.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.upstream.get() == ZRa.CANCELLED;
    }
}
