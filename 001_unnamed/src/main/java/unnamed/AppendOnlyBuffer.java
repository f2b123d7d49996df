/*
 * Stores items in a chain of fixed-size arrays that only grows, and walks them in insertion order.
 * Each array has capacity item slots plus one extra last slot that holds the next array. head
 * starts the chain, while tail and offset mark where add writes next. Each walking method goes
 * array by array, ends at the first null slot, and stops early once a test on an item returns
 * true.
 */
package unnamed;

import org.reactivestreams.Subscriber;

public class AppendOnlyBuffer<T> {

    public final int capacity;

    public final Object[] head;

    public Object[] tail;

    /**
     * Number of filled slots in tail; when it reaches capacity, the next add starts a new array.
     */
    public int offset;

    public interface Matcher<T> extends ItemPredicate<T> {

        @Override
        boolean test(T v);
    }

    public AppendOnlyBuffer(int capacity) {
        this.capacity = capacity;
        this.head = new Object[capacity + 1];
        this.tail = head;
    }

    public void setFirst(T item) {
        this.head[0] = item;
    }

    public void add(T item) {
        final int c = capacity;
        int o = offset;
        // Example with capacity 4: head has 5 slots. Items one to four fill head[0..3]. The fifth
        // add sees offset 4, stores a new 5-slot array in head[4], puts the item at its slot 0 and
        // sets offset to 1.
        if (o == c) {
            Object[] next = new Object[c + 1];
            tail[c] = next;
            tail = next;
            o = 0;
        }
        tail[o] = item;
        offset = o + 1;
    }

    @SuppressWarnings("unchecked")
    public <S> void testWith(S observer, TwoArgPredicate<? super S, ? super T> tester) throws Throwable {
        Object[] a = head;
        final int c = capacity;

        while (a != null) {
            for (int i = 0; i < c; i++) {
                Object o = a[i];
                // A null slot is read as the end of the data, so a null item would hide every item
                // after it.
                if (o == null) {
                    return;
                }
                if (tester.test(observer, (T) o)) {
                    return;
                }
            }

            // The extra last slot links to the next array, or is null after the last one, which
            // ends the outer loop.
            a = (Object[]) a[c];
        }
    }

    public void anyMatch(Matcher<? super T> predicate) {
        Object[] a = head;
        final int c = capacity;

        while (a != null) {

            for (int i = 0; i < c; i++) {
                @SuppressWarnings("unchecked")
                T v = (T) a[i];
                if (v == null) {
                    break;
                }

                if (predicate.test(v)) {
                    return;
                }
            }

            @SuppressWarnings("unchecked")
            Object[] b = (Object[]) a[c];
            a = b;
        }
    }

    @SuppressWarnings("unchecked")
    public <U> boolean containsSubscriber(Subscriber<? super U> s) {
        Object[] a = head;
        final int c = capacity;

        while (a != null) {

            for (int i = 0; i < c; i++) {
                Object o = a[i];
                if (o == null) {
                    break;
                }

                // Returns true as soon as NotificationLite.b returns true for a stored item and s;
                // false if the walk ends first.
                if (NotificationLite.b(o, s)) {
                    return true;
                }
            }

            a = (Object[]) a[c];
        }

        return false;
    }

    @SuppressWarnings("unchecked")
    public <U> boolean containsObserver(Observer<? super U> s) {
        Object[] a = head;
        final int c = capacity;

        while (a != null) {

            for (int i = 0; i < c; i++) {
                Object o = a[i];
                if (o == null) {
                    break;
                }

                if (NotificationLite.b(o, s)) {
                    return true;
                }
            }

            a = (Object[]) a[c];
        }

        return false;
    }
}
