/*
 * Subscribes to the upstream Flowable once, on its first subscriber, takes every item with
 * unbounded demand and appends it to a linked list of fixed-size arrays. It then replays that list
 * from the start to each subscriber, at that subscriber's own requested pace. onNext, onError and
 * onComplete write to the list and then call replay for each current ReplaySubscription; request
 * and late subscriptions also call replay. Subscribers are kept in a copy-on-write array swapped
 * by compare-and-set, with TERMINATED marking that no more live subscribers are tracked.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class ReplayProcessor<T> extends AbstractFlowableWithUpstream<T, T> implements FlowableSubscriber<T> {

    /**
     * One chunk of the cache; next is volatile, so a reader on another thread that sees the link
     * also sees the values written before it.
     */
    static final class Node<T> {
        public final T[] values;

        public volatile Node<T> next;

        @SuppressWarnings("unchecked")
        public Node(int capacity) {
            this.values = (T[])new Object[capacity];
        }
    }

    /**
     * The AtomicInteger value counts pending replay calls so that only one thread drains at a
     * time; node, offset and index are this subscriber's read cursor, written back at the end of
     * each drain.
     */
    static final class ReplaySubscription<T>
            extends AtomicInteger
            implements Subscription {

        public static final long serialVersionUID = 6770240836423125754L;
        public final Subscriber<? super T> downstream;
        public final ReplayProcessor<T> parent;
        public Node<T> node;
        public int offset;
        public long index;
        /**
         * Running total of demand requested so far; Long.MIN_VALUE marks cancellation.
         */
        public final AtomicLong requested;

        public ReplaySubscription(Subscriber<? super T> downstream, ReplayProcessor<T> parent) {
            this.downstream = downstream;
            this.parent = parent;
            this.node = parent.head;
            requested = new AtomicLong();
        }


        @Override
        public void cancel() {
            // getAndSet makes removal happen once, even if cancel is called repeatedly or
            // concurrently.
            if (requested.getAndSet(Long.MIN_VALUE) != Long.MIN_VALUE) {
                parent.remove(this);
            }
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.addCancel(requested, n);
                parent.replay(this);
            }
        }
    }

    public final int capacityHint;

    public final AtomicBoolean once;

    /**
     * head never moves, so every new subscriber starts at the first cached item.
     */
    public final Node<T> head;

    public Node<T> tail;
    /**
     * Written only by onNext; tailOffset is the next free slot in tail.
     */
    public int tailOffset;

    /**
     * Number of cached items, raised after the item is stored, so a reader that sees the new size
     * can read the item.
     */
    public volatile long size;

    public final AtomicReference<ReplaySubscription<T>[]> subscribers;

    public volatile boolean done;
    public Throwable error;

    @SuppressWarnings("rawtypes")
    public static final ReplaySubscription[] EMPTY = new ReplaySubscription[0];

    /**
     * Distinct from EMPTY although also empty, because the arrays are compared by identity.
     */
    @SuppressWarnings("rawtypes")
    public static final ReplaySubscription[] TERMINATED = new ReplaySubscription[0];

    @SuppressWarnings("unchecked")
    public ReplayProcessor(Flowable<T> source, int capacityHint) {
        super(source);
        this.capacityHint = capacityHint;
        this.once = new AtomicBoolean();
        Node<T> n = new Node<T>(capacityHint);
        this.head = n;
        this.tail = n;
        subscribers = new AtomicReference<ReplaySubscription<T>[]>(EMPTY);
    }

    public void add(ReplaySubscription<T> rs) {
        for (;;) {
            ReplaySubscription<T>[] a = subscribers.get();
            // After termination the subscriber is not tracked; subscribeActual then replays the
            // whole cache and the terminal event to it.
            if (a == TERMINATED) {
                return;
            }
            int n = a.length;

            @SuppressWarnings("unchecked")
            ReplaySubscription<T>[] b = new ReplaySubscription[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = rs;

            if (subscribers.compareAndSet(a, b)) {
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void remove(ReplaySubscription<T> rs) {
        for (;;) {
            ReplaySubscription<T>[] a = subscribers.get();
            if (a == TERMINATED || a == EMPTY) {
                return;
            }
            int n = a.length;

            int j = -1;
            for (int i = 0; i < n; i++) {
                if (a[i] == rs) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }
            ReplaySubscription<T>[] b;
            // Removing the only subscriber falls back to the shared EMPTY, which keeps the
            // identity check above valid. Example: n = 3 and j = 1 copies a[0] and then a[2] into
            // a two-slot array.
            if (n == 1) {
                b = EMPTY;
            } else {
                b = new ReplaySubscription[n - 1];
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }

            if (subscribers.compareAndSet(a, b)) {
                return;
            }
        }
    }

    // Emits cached items up to the requested amount; only one caller drains at a time.
    public void replay(ReplaySubscription<T> rs) {
        // Only the call that moves the counter from 0 drains; any other call just bumps the
        // counter, and the running drain loops again.
        if (rs.getAndIncrement() != 0) {
            return;
        }

        long index = rs.index;
        int offset = rs.offset;
        Node<T> n = rs.node;
        AtomicLong r = rs.requested;
        Subscriber<? super T> a = rs.downstream;
        int c = capacityHint;

        int missed = 1;

        for (;;) {

            // done is read before size, so seeing done with no unread items means every item was
            // emitted before the terminal signal.
            boolean d = done;
            boolean empty = size == index ? true : false;

            if (d && empty) {
                rs.node = null;
                Throwable ex = error;
                if (ex != null) {
                    a.onError(ex);
                } else {
                    a.onComplete();
                }
                return;
            }

            if (!empty) {
                long ri = r.get();
                if (ri == Long.MIN_VALUE) {
                    rs.node = null;
                    return;
                }
                // requested is a running total and index counts items emitted, so emission
                // continues while they differ. Example: request(2) twice gives 4, and emission
                // stops once index reaches 4.
                if (ri != index) {
                    // The current chunk is used up, so the cursor moves to the next node, which
                    // onNext linked before raising size.
                    if (offset == c) {
                        n = n.next;
                        offset = 0;
                    }

                    a.onNext(n.values[offset]);

                    offset++;
                    index++;
                    continue;
                }
            }

            rs.index = index;
            rs.offset = offset;
            rs.node = n;
            // Subtracts the calls handled; a nonzero result means more replay calls arrived in the
            // meantime, so the loop runs again.
            missed = rs.addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        ReplaySubscription<T> rs = new ReplaySubscription<T>(subscriber, this);
        subscriber.onSubscribe(rs);
        add(rs);

        // Only the first subscriber connects the upstream and then receives items through onNext,
        // while later subscribers start replaying the cache at once.
        if (!once.get() && once.compareAndSet(false, true)) {
            super.source.subscribe(this);
        } else {
            replay(rs);
        }
    }

    public boolean isConnected() {
        return once.get();
    }

    public boolean hasSubscribers() {
        return subscribers.get().length != 0;
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        // Demand is unbounded because the cache must hold every item, whatever the subscribers
        // request.
        subscription.request(Long.MAX_VALUE);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(T t) {
        int offset = tailOffset;
        // The tail chunk is full, so a new chunk of the same size starts with the item in slot 0.
        // Example: with capacityHint 2, the third item goes into a new node at slot 0 and
        // tailOffset becomes 1.
        if (offset == capacityHint) {
            Node<T> n = new Node<T>(offset);
            n.values[0] = t;
            tailOffset = 1;
            tail.next = n;
            tail = n;
        } else {
            tail.values[offset] = t;
            tailOffset = offset + 1;
        }
        size++;

        for (ReplaySubscription<T> rs : subscribers.get()) {
            replay(rs);
        }
    }


    @SuppressWarnings("unchecked")
    @Override
    public void onError(Throwable t) {
        // A second error is not stored; it goes to the global handler instead.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        // error is set before the volatile done, so a drain that sees done also sees error.
        error = t;
        done = true;

        // Swapping in TERMINATED stops further tracking, and each former subscriber then drains
        // through to the terminal event.
        for (ReplaySubscription<T> rs : subscribers.getAndSet(TERMINATED)) {
            replay(rs);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onComplete() {
        done = true;

        for (ReplaySubscription<T> rs : subscribers.getAndSet(TERMINATED)) {
            replay(rs);
        }
    }

    public long getSize() {
        return size;
    }

}
