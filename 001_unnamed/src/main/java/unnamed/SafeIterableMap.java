/*
 * Keeps entries in a doubly linked list in insertion order and hands out iterators that keep
 * working while entries are removed. Each iterator is registered in the weak listeners map. remove
 * notifies every registered iterator before unlinking the node, so iterators can step past it
 * using its still intact links. Lookups walk the list from the head, so get, putIfAbsent and
 * remove take time linear in the size.
 */
package unnamed;

import androidx.annotation.RestrictTo;
import androidx.annotation.NonNull;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * head is the eldest entry and tail the newest; both are null exactly when the map is empty.
     */
    public Node<K, V> head;
    public Node<K, V> tail;
    /**
     * Weak keys let an iterator leave this map once nothing else references it and it is
     * garbage-collected.
     */
    public WeakHashMap<SupportRemove<K, V>, Boolean> listeners = new WeakHashMap<>();
    public int mSize = 0;

    /**
     * Returns the first node whose stored key equals k, or null when none matches or the map is
     * empty.
     */
    public Node<K, V> get(K k) {
        Node<K, V> currentNode = head;
        while (currentNode != null) {
            if (currentNode.key.equals(k)) {
                break;
            }
            currentNode = currentNode.next;
        }
        return currentNode;
    }

    /**
     * Returns the existing value and leaves it unchanged when the key is present; returns null
     * after inserting.
     */
    public V putIfAbsent(@NonNull K key, @NonNull V v) {
        Node<K, V> entry = get(key);
        if (entry != null) {
            return entry.mValue;
        }
        put(key, v);
        return null;
    }

    /**
     * Appends a new node at the tail without looking for an existing key, so two calls with the
     * same key store two nodes, and get then finds the first one.
     */
    public Node<K, V> put(@NonNull K key, @NonNull V v) {
        Node<K, V> newNode = new Node<>(key, v);
        mSize++;
        if (tail == null) {
            head = newNode;
            tail = head;
            return newNode;
        }

        tail.next = newNode;
        newNode.prev = tail;
        tail = newNode;
        return newNode;
    }

    public V remove(@NonNull K key) {
        Node<K, V> toRemove = get(key);
        if (toRemove == null) {
            return null;
        }
        mSize--;
        // Iterators are told before the links change, so the removed node still points at its
        // neighbours while they move off it.
        if (!listeners.isEmpty()) {
            for (SupportRemove<K, V> iter : listeners.keySet()) {
                iter.onEntryRemoved(toRemove);
            }
        }

        if (toRemove.prev != null) {
            toRemove.prev.next = toRemove.next;
        } else {
            head = toRemove.next;
        }

        if (toRemove.next != null) {
            toRemove.next.prev = toRemove.prev;
        } else {
            tail = toRemove.prev;
        }

        // Detaches the node, which an iterator or caller may still hold as a Map.Entry.
        toRemove.next = null;
        toRemove.prev = null;
        return toRemove.mValue;
    }

    public int size() {
        return mSize;
    }

    /**
     * Unlike the other iterators, this one follows the live head and next links, so it also visits
     * entries added after its creation.
     */
    public SafeIterableMap<K, V>.AscendingIterator ascendingIterator() {
        AscendingIterator iterator = new AscendingIterator();
        listeners.put(iterator, false);
        return iterator;
    }

    public Iterator<Map.Entry<K, V>> descendingIterator() {
        // Walks from the newest entry back to the eldest, with the range fixed to the tail and
        // head at this moment.
        DescendingIterator<K, V> iterator = new DescendingIterator<>(tail, head);
        listeners.put(iterator, false);
        return iterator;
    }

    @NonNull
    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // Fixes the range to the current head and tail, so entries put after this call are not
        // visited.
        ForwardIterator<K, V> iterator = new ForwardIterator<>(head, tail);
        listeners.put(iterator, false);
        return iterator;
    }

    /**
     * Gives "[]" for an empty map and "[a=1, b=2]" style text otherwise, in insertion order; it
     * registers an iterator like any other iteration.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    public Map.Entry<K, V> eldest() {
        return head;
    }

    public Map.Entry<K, V> newest() {
        return tail;
    }

    /**
     * Two maps are equal only when they hold equal key-value pairs in the same order; the size
     * check rejects different lengths before iterating.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof SafeIterableMap)) {
            return false;
        }

        SafeIterableMap map = (SafeIterableMap) obj;
        if (size() != map.size()) {
            return false;
        }
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator iterator2 = map.iterator();

        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> next1 = iterator1.next();
            Object next2 = iterator2.next();
            if ((next1 == null && next2 != null)
                    || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }

        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    @Override
    public int hashCode() {
        // Summing entry hashes makes the result independent of order and 0 for an empty map.
        int h = 0;
        Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            h += i.next().hashCode();
        }
        return h;
    }

    /**
     * Callback through which remove tells each live iterator which node is about to be unlinked.
     */
    interface SupportRemove<K, V> {
        void onEntryRemoved(@NonNull Node<K, V> entry);
    }

    /**
     * Shared logic for the two bounded iterators. cursor is the node that next() returns, end is
     * the last node to visit, and the subclasses' forward and backward choose the direction.
     */
    private abstract static class ListIterator<K, V> implements Iterator<Map.Entry<K, V>>,
            SupportRemove<K, V> {

        public Node<K, V> end;
        public Node<K, V> cursor;

        public ListIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            this.end = expectedEnd;
            this.cursor = start;
        }

        private Node<K, V> nextNode() {
            // Stopping at end keeps later insertions out; a null end means nothing is left to
            // visit.
            if (cursor == end || end == null) {
                return null;
            }
            return forward(cursor);
        }

        @Override
        public boolean hasNext() {
            return cursor != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            Node<K, V> result = cursor;
            cursor = nextNode();
            return result;
        }

        @Override
        public void onEntryRemoved(@NonNull Node<K, V> entry) {
            // With entries A, B, C, cursor on B and end on C, removing C moves end back to B, so B
            // is still returned and iteration then stops. Removing B instead moves cursor on to C.
            // When the removed node is both cursor and end, both are cleared and iteration ends.
            if (end == entry && entry == cursor) {
                end = null;
                cursor = null;
            }

            if (end == entry) {
                end = backward(end);
            }

            if (cursor == entry) {
                cursor = nextNode();
            }
        }

        public abstract Node<K, V> forward(Node<K, V> entry);
        public abstract Node<K, V> backward(Node<K, V> entry);
    }

    /**
     * Walks next links from the eldest entry toward the newest.
     */
    static class ForwardIterator<K, V> extends ListIterator<K, V> {

        public ForwardIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        public Node<K, V> forward(Node<K, V> entry) {
            return entry.next;
        }

        @Override
        public Node<K, V> backward(Node<K, V> entry) {
            return entry.prev;
        }
    }

    /**
     * Swaps the two directions, so the same range logic walks prev links from the newest entry
     * toward the eldest.
     */
    private static class DescendingIterator<K, V> extends ListIterator<K, V> {

        public DescendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        public Node<K, V> forward(Node<K, V> entry) {
            return entry.prev;
        }

        @Override
        public Node<K, V> backward(Node<K, V> entry) {
            return entry.next;
        }
    }

    /**
     * Unbounded iterator that starts before the head and reads the next link on each call.
     */
    private class AscendingIterator implements Iterator<Map.Entry<K, V>>, SupportRemove<K, V> {
        public Node<K, V> current;
        public boolean beforeStart = true;

        public AscendingIterator() {}

        @Override
        public boolean hasNext() {
            // Before the first next(), any head means an element exists; afterwards one exists
            // only when the current node has a successor at this moment.
            if (beforeStart) {
                return head != null;
            }

            return current != null && current.next != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            if (beforeStart) {
                beforeStart = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }

            return current;
        }

        @Override
        public void onEntryRemoved(@NonNull Node<K, V> entry) {
            // Stepping back to the removed node's predecessor makes the following next() return
            // its successor. With no predecessor, the iterator returns to the before-start state
            // and resumes at the new head.
            if (entry == current) {
                current = current.prev;
                beforeStart = current == null;
            }
        }
    }

    /**
     * Entry node that is also the list link; its key and value are fixed at creation.
     */
    static class Node<K, V> implements Map.Entry<K, V> {
        @NonNull
        public final K key;
        @NonNull
        public final V mValue;
        public Node<K, V> next;
        public Node<K, V> prev;

        public Node(@NonNull K key, @NonNull V value) {
            this.key = key;
            this.mValue = value;
        }

        @NonNull
        @Override
        public K getKey() {
            return key;
        }

        @NonNull
        @Override
        public V getValue() {
            return mValue;
        }

        /**
         * Values cannot be replaced through an entry; the only way to change one is to remove and
         * put the key again.
         */
        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + mValue;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            Node entry = (Node) obj;
            return (key.equals(entry.key)) && (mValue.equals(entry.mValue));
        }

        @Override
        public int hashCode() {
            // Matches the hash formula Map.Entry specifies for entries whose key and value are not
            // null.
            return key.hashCode() ^ mValue.hashCode();
        }
    }
}
