package unnamed;

/**
 * An open-addressing set with linear probing. A null slot means empty, so null keys cannot be
 * added: key.hashCode() throws.
 */
public final class ObjectHashSet<T> {
    public static final int HASH_MAGIC = 0x9e3779b9;
    // Load factor
    public final float loadFactor;

    /**
     * Creates a new hash set with requested capacity 16 and load factor 0.75.
     */
    public ObjectHashSet() {
        this(16, 0.75f);
    }

    /**
     * Creates a new hash set with load factor 0.75.
     *
     * @param n the requested capacity of the hash set.
     */
    public ObjectHashSet(final int n) {
        this(n, 0.75f);
    }

    /**
     * Creates a new hash set with given capacity and load factor.
     *
     * @param n          the requested capacity of the hash set.
     * @param loadFactor the load factor.
     */
    @SuppressWarnings("unchecked")
    public ObjectHashSet(final int n, float loadFactor) {
        this.loadFactor = loadFactor;
        // The capacity is a power of two, so "& mask" wraps probe positions. With n = 16 and 0.75,
        // maxSize is 12.
        int capacity = Pow2.roundToPowerOfTwo(n);
        mask = capacity - 1;
        maxSize = (int) (loadFactor * capacity);
        table = (T[]) new Object[capacity];
    }

    // The key array
    public T[] table;
    // The mask for wrapping a position counter.
    public int mask;
    // Number of keys in the set.
    public int size;
    // Maximum number of entries before rehashing.
    public int maxSize;

    /**
     * The high 16 bits are folded into the low bits because the mask keeps only the low bits.
     */
    public static int hash(final int x) {
        final int h = x * HASH_MAGIC;
        return h ^ (h >>> 16);
    }

    /**
     * This fills the hole at i by pulling back later entries, so probe chains stay unbroken for
     * lookups that stop at the first null. It always returns true.
     */
    public boolean shiftBack(int i, final T[] a, final int mask) {
        // We have to search for an entry to fill the free slot
        for (; ; ) {
            int p = i + 1;
            T temp;
            while ((temp = a[p = p & mask]) != null) {
                final int h = hash(temp.hashCode()) & mask;
                // An entry at p whose home slot h lies cyclically inside (i, p] must stay put.
                // Moving it before its home would hide it from lookups.
                if (i <= p ? ((i >= h) || (h > p)) : ((i >= h) && (h > p))) {
                    a[i] = temp;
                    break;
                }
                p++;
            }
            if (temp == null) {
                a[i] = null;
                break;
            }
            i = p;
        }
        size--;
        return true;
    }

    /**
     * Adds the specified key to the hash set.
     *
     * @param key the element to add.
     * @return true if <code>key</code> was not in the set.
     */
    public boolean add(final T key) {
        final T[] a = table;
        final int mask = this.mask;
        int h = hash(key.hashCode()) & mask;
        T k;
        if ((k = a[h]) != null) {
            if (k.equals(key)) return false;
            while ((k = a[h = (h + 1) & mask]) != null) {
                if (k.equals(key)) return false;
            }
        }
        a[h] = key;
        // The set grows when size reaches maxSize, not when it passes it: the 12th add into 16
        // slots doubles the table.
        if (++size >= maxSize) rehash();
        return true;
    }

    /**
     * Removes the specified key from the hash set.
     *
     * @param key the element to remove.
     * @return true if <code>key</code> was in the set.
     */
    public boolean remove(final T key) {
        final T[] a = table;
        final int mask = this.mask;
        int h = hash(key.hashCode()) & mask;
        T curr;
        // The starting point.
        if ((curr = a[h]) == null) return false;
        if (curr.equals(key)) return shiftBack(h, a, mask);
        while ((curr = a[h = (h + 1) & mask]) != null) {
            if (curr.equals(key)) return shiftBack(h, a, mask);
        }
        return false;
    }

    /**
     * Returns the number of elements in this hash set.
     *
     * @return the number of elements in this hash set.
     */
    public int size() {
        return size;
    }

    public void rehash() {
        final T[] a = table;
        int i = a.length;
        final int newCapacity = i << 1;
        final int mask = newCapacity - 1;
        final Object[] newTable = new Object[newCapacity];
        // Scans down from the end and stops after exactly size keys, so size must match the number
        // of non-null slots.
        for (int j = size, pos; j-- != 0; ) {
            while (a[--i] == null) ;
            if (newTable[pos = hash(a[i].hashCode()) & mask] != null) {
                while (newTable[pos = (pos + 1) & mask] != null) ;
            }
            newTable[pos] = a[i];
        }
        this.mask = mask;
        maxSize = (int) (newCapacity * loadFactor);
        this.table = (T[]) newTable;
    }

    /**
     * Returns the backing array itself, empty null slots included.
     */
    public Object[] keys() {
        return table;
    }
}
