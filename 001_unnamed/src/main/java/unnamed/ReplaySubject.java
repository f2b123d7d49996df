/*
 * Connects to its source once, on the first subscription, caches every item the source emits in a
 * linked list of fixed-size nodes, and replays the cache from the start to each observer. Each
 * ReplayObserver keeps its own read position and a counter that lets only one drain run for it at
 * a time. onNext, onError and onComplete append an item or mark the end, then drain the registered
 * observers. The observer list is a copy-on-write array swapped by compareAndSet. Termination
 * swaps in TERMINATED, so later subscribers are not registered but still drain the finished cache.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Caches the events of its source and replays them to Observers.
 * <p>
 * <p>All Observers will receive all of the events of the
 * source, regardless of when they subscribed.
 *
 * @param <T> the value type
 */
public final class ReplaySubject<T> extends AbstractObservable<T, T> implements
        Observer<T> {

    /**
     * EMPTY and TERMINATED are both empty arrays told apart only by identity, so hasObservers is
     * false after termination too.
     */
    public static final ReplayObserver[] EMPTY = new ReplayObserver[0];

    public static final ReplayObserver[] TERMINATED = new ReplayObserver[0];

    public final AtomicBoolean once;

    /**
     * Count of cached items. It is volatile and increased only after the value is stored, so a
     * drain that sees the new size also sees the value.
     */
    public volatile long size;

    public final int capacityHint;

    public final Node<T> head;

    public int tailOffset;

    public Node<T> tail;

    public final AtomicReference<ReplayObserver<T>[]> observers;

    public volatile boolean done;

    public Throwable error;

    public ReplaySubject(BaseObservable<T> source, int capacityHint) {
        super(source);
        this.capacityHint = capacityHint;
        this.once = new AtomicBoolean();
        Node<T> n = new Node<>(capacityHint);
        this.head = n;
        this.tail = n;
        this.observers = new AtomicReference<>(EMPTY);
    }


    public void addObserver(ReplayObserver<T> ps) {
        ReplayObserver<T>[] a;
        ReplayObserver<T>[] b;
        do {
            a = observers.get();
            if (a == TERMINATED) {
                return;
            }
            int len = a.length;

            b = new ReplayObserver[len + 1];
            System.arraycopy(a, 0, b, 0, len);
            b[len] = ps;
        } while (!observers.compareAndSet(a, b));
    }

    @SuppressWarnings("unchecked")
    public void removeObserver(ReplayObserver<T> ps) {
        ReplayObserver<T>[] a;
        ReplayObserver<T>[] b;
        do {
            a = observers.get();
            int len = a.length;
            // An empty array, TERMINATED included, leaves nothing to remove.
            if (len == 0) {
                return;
            }
            int j = -1;
            for (int i = 0; i < len; i++) {
                if (a[i] == ps) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }
            if (len == 1) {
                b = EMPTY;
            } else {
                b = new ReplayObserver[len - 1];

                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, len - j - 1);
            }
        } while (!observers.compareAndSet(a, b));
    }

    public void drain(ReplayObserver<T> rs) {
        // Only the call that moves the counter up from 0 runs the loop. Other calls only raise the
        // count, and the running loop sees that when it subtracts missed and goes round again.
        if (rs.getAndIncrement() != 0) {
            return;
        }

        int missed = 1;

        final Observer<? super T> a = rs.downstream;
        final int n = capacityHint;

        long idx = rs.index;
        int tailIndex = rs.offset;
        Node<T> node = rs.node;

        for (; ; ) {

            if (rs.disposed) {
                rs.node = null;
                return;
            }

            // done is read before size. If done was already set, every onNext has finished, so the
            // empty check that follows cannot miss a last item.
            boolean d = done;
            boolean empty = size == idx;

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

                // Example with capacityHint 3: after the third item of a node, tailIndex is 3, so
                // the fourth read moves to the next node at index 0.
                if (tailIndex == n) {
                    tailIndex = 0;
                    node = node.next;
                }

                a.onNext(node.values[tailIndex]);

                idx++;
                tailIndex++;
            } else {
                // The position is saved before missed is subtracted, so a later drain resumes
                // where this one stopped.
                rs.index = idx;
                rs.offset = tailIndex;
                rs.node = node;
                missed = rs.addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        ReplayObserver<T> rs = new ReplayObserver<>(observer, this);
        observer.onSubscribe(rs);
        // Registering before the first subscription connects the source lets items emitted
        // synchronously during subscribe reach this observer through onNext's drain.
        addObserver(rs);

        if (!once.get() && once.compareAndSet(false, true)) {
            source.subscribe(this);
        } else {
            // Later subscribers start draining at once. After termination this replays the whole
            // cache and the terminal event even though addObserver skipped them.
            drain(rs);
        }
    }

    @SuppressWarnings("unchecked")
    public boolean hasObservers() {
        return observers.get().length != 0;
    }

    public boolean isConnected() {
        return once.get();
    }

    @Override
    public void onComplete() {
        done = true;
        for (ReplayObserver<T> rs : observers.getAndSet(TERMINATED)) {
            drain(rs);
        }
    }

    @Override
    public void onError(Throwable e) {
        error = e;
        done = true;
        for (ReplayObserver<T> rs : observers.getAndSet(TERMINATED)) {
            drain(rs);
        }
    }

    @Override
    public void onNext(T value) {
        int i = tailOffset;
        if (i == capacityHint) {
            // The new node has the same size, because i equals capacityHint here.
            Node<T> n = new Node<>(i);
            n.values[0] = value;
            tailOffset = 1;
            tail.next = n;
            tail = n;
        } else {
            tail.values[i] = value;
            tailOffset = i + 1;
        }
        size++;
        for (ReplayObserver<T> rs : observers.get()) {
            drain(rs);
        }
    }

    public long getSize() {
        return size;
    }

    static final class ReplayObserver<T> extends AtomicInteger implements Disposable {

        public static final long serialVersionUID = 6770240836423125754L;

        public final Observer<? super T> downstream;
        public final ReplaySubject<T> parent;

        public long index;

        public Node<T> node;

        public int offset;

        public volatile boolean disposed;

        public ReplayObserver(Observer<? super T> actual, ReplaySubject<T> parent) {
            this.downstream = actual;
            this.parent = parent;
            this.node = parent.head;
        }

        @Override
        public void dispose() {
            if (!disposed) {
                disposed = true;
                // A drain already running stops at its next disposed check and drops this
                // observer's node reference.
                parent.removeObserver(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    static final class Node<T> {

        public final T[] values;

        public volatile Node<T> next;

        @SuppressWarnings("unchecked")
        public Node(int capacityHint) {
            this.values = (T[]) new Object[capacityHint];
        }
    }

}
