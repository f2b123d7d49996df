package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A sorted int-keyed map held in two parallel arrays. mKeys[0..mSize) is ascending. Removal only
 * marks a slot DELETED and sets mGarbage, and compaction waits for gc().
 */
public class IntKeySparseArray<E> implements Cloneable {

    public IntKeySparseArray() {
        // The default capacity of 10 is passed through idealIntArraySize.
        this(10);
    }

    /**
     * A sentinel compared by identity, marking a removed slot until gc() drops it.
     */
    public static final Object DELETED = new Object();
    public boolean mGarbage = false;

    public int[] mKeys;
    public Object[] mValues;
    public int mSize;

    /**
     * Creates a shallow copy of this array. The key and value arrays are copied,
     * the value objects themselves are shared with the original.
     *
     * @return A copy of all elements.
     */
    @Override
    public IntKeySparseArray<E> clone() {
        // super.clone copies mSize and mGarbage, so DELETED markers carry over. The arrays are
        // copied so later puts on either side stay separate. AssertionError cannot occur because
        // the class implements Cloneable.
        try {
            //noinspection unchecked
            IntKeySparseArray<E> clone = (IntKeySparseArray<E>) super.clone();
            clone.mKeys = mKeys.clone();
            clone.mValues = mValues.clone();
            return clone;
        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError(cnse);
        }
    }

    /**
     * Gets the Object mapped from the specified key, or <code>null</code>
     * if no such mapping has been made.
     */
    @Nullable
    public E get(int key) {
        return get(key, null);
    }

    /**
     * Gets the Object mapped from the specified key, or the specified Object
     * if no such mapping has been made.
     */
    public E get(int key, E valueIfKeyNotFound) {
        // Lookups never compact. A DELETED slot counts as absent.
        int i = SparseArrayHelpers.binarySearch(mKeys, mSize, key);
        if (i < 0 || mValues[i] == DELETED) {
            return valueIfKeyNotFound;
        } else {
            //noinspection unchecked
            return (E) mValues[i];
        }
    }

    /**
     * Removes the mapping from the specified key, if there was any.
     */
    public void delete(int key) {
        // Only marks the slot. mSize keeps counting it until gc() runs.
        int i = SparseArrayHelpers.binarySearch(mKeys, mSize, key);
        if (i >= 0) {
            if (mValues[i] != DELETED) {
                mValues[i] = DELETED;
                mGarbage = true;
            }
        }
    }

    /**
     * Alias for {@link #delete(int)}.
     */
    public void remove(int key) {
        delete(key);
    }

    /**
     * Moves live entries to the front, keeping key order. For example, keys [1,2,3] with values
     * [a,DELETED,c] become keys [1,3] with mSize 2.
     */
    private void gc() {
        int n = mSize;
        int o = 0;
        int[] keys = mKeys;
        Object[] values = mValues;

        for (int i = 0; i < n; i++) {
            Object val = values[i];

            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    // Clears the vacated value slot so it holds no reference. Keys past mSize are
                    // left stale but are never searched.
                    values[i] = null;
                }

                o++;
            }
        }

        mGarbage = false;
        mSize = o;
    }

    /**
     * Adds a mapping from the specified key to the specified value,
     * replacing the previous mapping from the specified key if there
     * was one.
     */
    public void put(int key, E value) {
        int i = SparseArrayHelpers.binarySearch(mKeys, mSize, key);

        if (i >= 0) {
            mValues[i] = value;
        } else {
            // ~i turns the negative search result into the insertion point. For example, -3
            // becomes 2.
            i = ~i;

            // mKeys[i] is the first key greater than key, so overwriting that DELETED slot keeps
            // the order without shifting.
            if (i < mSize && mValues[i] == DELETED) {
                mKeys[i] = key;
                mValues[i] = value;
                return;
            }

            // Compacts only when the arrays are full. gc() moves entries, so the insertion point
            // must be searched again.
            if (mGarbage && mSize >= mKeys.length) {
                gc();

                // Search again because indices may have changed.
                i = ~SparseArrayHelpers.binarySearch(mKeys, mSize, key);
            }

            // The entire old arrays are copied, including the unused tail.
            if (mSize >= mKeys.length) {
                int n = SparseArrayHelpers.idealIntArraySize(mSize + 1);

                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
                System.arraycopy(mValues, 0, nvalues, 0, mValues.length);

                mKeys = nkeys;
                mValues = nvalues;
            }

            // Shifts the tail right by one to free slot i.
            if (mSize - i != 0) {
                System.arraycopy(mKeys, i, mKeys, i + 1, mSize - i);
                System.arraycopy(mValues, i, mValues, i + 1, mSize - i);
            }

            mKeys[i] = key;
            mValues[i] = value;
            mSize++;
        }
    }

    public IntKeySparseArray(int initialCapacity) {
        // Zero capacity starts on the shared empty arrays. The first put grows them.
        if (initialCapacity == 0) {
            mKeys = SparseArrayHelpers.EMPTY_INTS;
            mValues = SparseArrayHelpers.EMPTY_OBJECTS;
        } else {
            initialCapacity = SparseArrayHelpers.idealIntArraySize(initialCapacity);
            mKeys = new int[initialCapacity];
            mValues = new Object[initialCapacity];
        }
        mSize = 0;
    }

    public boolean containsKey(int key) {
        return indexOfKey(key) >= 0;
    }

    /**
     * Returns the number of key-value mappings that this SparseArray
     * currently stores.
     */
    public int size() {
        // Index-based methods compact first, so indices 0..size()-1 refer only to live entries.
        if (mGarbage) {
            gc();
        }

        return mSize;
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the key from the <code>index</code>th key-value mapping that this
     * SparseArray stores.
     */
    public int keyAt(int index) {
        if (mGarbage) {
            gc();
        }

        return mKeys[index];
    }

    /**
     * Returns the index for which {@link #keyAt} would return the
     * specified key, or a negative number if the specified
     * key is not mapped.
     */
    public int indexOfKey(int key) {
        if (mGarbage) {
            gc();
        }

        return SparseArrayHelpers.binarySearch(mKeys, mSize, key);
    }

    /**
     * Returns an index for which {@link #valueAt} would return the
     * specified value, or a negative number if no keys map to the
     * specified value.
     * Beware that this is a linear search by identity, unlike lookups by key,
     * and that multiple keys can map to the same value and this will
     * find only one of them.
     */
    public int indexOfValue(E value) {
        if (mGarbage) {
            gc();
        }

        for (int i = 0; i < mSize; i++) {
            if (mValues[i] == (Object) value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns true if the value exists in the array. This is equivalent to
     * {@link #indexOfValue(Object)} >= 0.
     */
    public boolean containsValue(E value) {
        return indexOfValue(value) >= 0;
    }

    /**
     * Returns true if the array size is 0.
     */
    public boolean isEmpty() {
        return size() == 0;
    }

    /**
     * Removes all key-value mappings.
     */
    public void clear() {
        // Clears values only. Keys and capacity are kept, and stale keys beyond mSize are never
        // searched.
        int n = mSize;
        Object[] values = mValues;

        for (int i = 0; i < n; i++) {
            values[i] = null;
        }

        mSize = 0;
        mGarbage = false;
    }

    /**
     * Copy the mappings from specified sparse array into the current sparse array.
     *
     * @param other The sparse array to be copied into the current sparse array.
     */
    public void putAll(@NonNull IntKeySparseArray<? extends E> other) {
        for (int i = 0; i < other.size(); i++) {
            this.put(other.keyAt(i), other.valueAt(i));
        }
    }

    /**
     * Adds a mapping from the specified key to the specified value if the key
     * currently maps to no value or to <code>null</code>.
     *
     * @return The previous value for the key, or <code>null</code>.
     */
    @Nullable
    public E putIfAbsent(int key, E value) {
        // A key mapped to null counts as absent and is overwritten. The return value is null in
        // both cases.
        E mapValue = get(key);
        if (mapValue == null) {
            put(key, value);
        }
        return mapValue;
    }

    /**
     * Removes entry from the array only if the key and its corresponding value exist in
     * the array.
     *
     * @return Returns true if a removal occurred, false otherwise.
     */
    public boolean removeIfEquals(int key, Object value) {
        // indexOfKey has already compacted, so i stays valid for valueAt and removeAt.
        final int i = indexOfKey(key);
        if (i >= 0) {
            final E mapValue = valueAt(i);
            // A null value matches only a null mapping.
            if (value == mapValue || (value != null && value.equals(mapValue))) {
                removeAt(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Replace the entry in the array only if it currently maps to a given
     * value.
     * @return Returns true if the value was replaced, false otherwise.
     */
    public boolean replace(int key, E oldValue, E newValue) {
        final int i = indexOfKey(key);
        if (i >= 0) {
            final E mapValue = valueAt(i);
            if (mapValue == oldValue || (oldValue != null && oldValue.equals(mapValue))) {
                setValueAt(i, newValue);
                return true;
            }
        }
        return false;
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, sets a new
     * value for the <code>index</code>th key-value mapping that this
     * SparseArray stores.
     */
    public void setValueAt(int index, E value) {
        if (mGarbage) {
            gc();
        }

        mValues[index] = value;
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the value from the <code>index</code>th key-value mapping that this
     * SparseArray stores.
     */
    public E valueAt(int index) {
        if (mGarbage) {
            gc();
        }

        //noinspection unchecked
        return (E) mValues[index];
    }

    /**
     * Replaces the value of an existing mapping for the given {@code key}.
     * Nothing is added if the key is not mapped.
     *
     * @return the previous value for the key, or <code>null</code> if the key is not mapped
     */
    @Nullable
    public E getAndPut(int key, E value) {
        int i = indexOfKey(key);
        if(0 <= i) {
            // Also returns null when the key maps to null, so that case cannot be told apart from
            // a missing key.
            E result = (E) mValues[i];
            mValues[i] = value;
            return result;
        }
        return null;
    }

    /**
     * Removes the mapping at the specified index.
     *
     * <p>For indices outside of the range <code>0...size()-1</code>,
     * the behavior is undefined.</p>
     */
    public void removeAt(int index) {
        // Does not compact, so indices stay stable across repeated calls. removeAtRange relies on
        // this.
        if (mValues[index] != DELETED) {
            mValues[index] = DELETED;
            mGarbage = true;
        }
    }

    /**
     * Remove a range of mappings as a batch.
     *
     * @param index Index to begin at
     * @param size Number of mappings to remove
     *
     * <p>For indices outside of the range <code>0...size()-1</code>,
     * the behavior is undefined.</p>
     */
    public void removeAtRange(int index, int size) {
        // end is capped at mSize, so a count past the end removes only up to the last entry.
        final int end = Math.min(mSize, index + size);
        for(int i = index; i < end; i++) {
            removeAt(i);
        }
    }

    /**
     * Puts a key/value pair into the array, optimizing for the case where
     * the key is greater than all existing keys in the array.
     */
    public void append(int key, E value) {
        // A key not above the current last key goes through put to keep the order sorted.
        if (mSize != 0 && key <= mKeys[mSize - 1]) {
            put(key, value);
            return;
        }

        if (mGarbage && mSize >= mKeys.length) {
            gc();
        }

        int pos = mSize;
        if (pos >= mKeys.length) {
            int n = SparseArrayHelpers.idealIntArraySize(pos + 1);

            int[] nkeys = new int[n];
            Object[] nvalues = new Object[n];

            System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
            System.arraycopy(mValues, 0, nvalues, 0, mValues.length);

            mKeys = nkeys;
            mValues = nvalues;
        }

        mKeys[pos] = key;
        mValues[pos] = value;
        mSize = pos + 1;
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation composes a string by iterating over its mappings. If
     * this map contains itself as a value, the string "(this Map)"
     * will appear in its place.
     */
    @Override
    public String toString() {
        // size() compacts first, so the loop sees only live entries and keyAt/valueAt do not
        // compact again.
        if (size() <= 0) {
            return "{}";
        }

        // 28 characters per entry is only the initial capacity. The builder grows as needed.
        StringBuilder buffer = new StringBuilder(mSize * 28);
        buffer.append('{');
        for (int i=0; i<mSize; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            int key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            Object value = valueAt(i);
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
