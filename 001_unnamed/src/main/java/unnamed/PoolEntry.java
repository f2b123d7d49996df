/*
 * Linked-list node with a global, synchronized free list, so entries can be reused instead of
 * reallocated. obtain takes the last pooled entry and refills it, or allocates a new one when the
 * pool is empty. recycle clears an entry and pools it while fewer than 10000 are held.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PoolEntry {
    public Object payload;
    public EventSubscription owner;
    public PoolEntry next; // linked-list pointer

    public PoolEntry(Object payload, EventSubscription owner) {
        this.payload = payload;
        this.owner = owner;
    }

    public static final List<PoolEntry> pool = new ArrayList<>();

    public static PoolEntry obtain(EventSubscription owner, Object payload) {
        synchronized (pool) {
            int count = pool.size();

            if (count > 0) {
                // Removing from the end avoids shifting the ArrayList.
                PoolEntry entry = pool.remove(count - 1);

                entry.payload = payload;
                entry.owner = owner;
                entry.next = null;

                return entry;
            }
        }

        return new PoolEntry(payload, owner);
    }

    public static void recycle(PoolEntry entry) {
        // Fields are nulled before pooling, so a pooled entry keeps no payload, owner or chain
        // reachable.
        entry.payload = null;
        entry.owner = null;
        entry.next = null;

        synchronized (pool) {
            // At the cap the entry is dropped and left for garbage collection.
            if (pool.size() < 10000) {
                pool.add(entry);
            }
        }
    }
}
