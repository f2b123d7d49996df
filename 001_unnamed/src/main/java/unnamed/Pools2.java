package unnamed;

/**
 * Simple fixed-size object pools.
 */
public final class Pools2 {

    public static final boolean DEBUG = false;

    interface ObjectPool<T> {

        /**
         * Acquire an instance from the pool if available, otherwise {@code null}.
         *
         * @return A pool instance or {@code null}.
         */
        T acquire();

        /**
         * Release a pool entry.
         *
         * @param entry     The entry.
         * @return {@code true} if the entry was pooled.
         */
        boolean release(T entry);

        /**
         * Release items from an array of pool entries.
         *
         * @param entries   array of entries.
         * @param size      number of entries to release.
         */
        void releaseAll(T[] entries, int size);
    }

    /**
     * The pool works last-in first-out, so acquire returns the most recently released entry.
     */
    static class FixedSizePool<T> implements ObjectPool<T> {

        public final Object[] pool;

        public int size;

        public FixedSizePool(final int maxPoolSize) {
            // A capacity of zero or less is rejected.
            if (maxPoolSize <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            this.pool = new Object[maxPoolSize];
        }

        /**
         * Checks if the object is in the pool
         *
         * @param instance The instance to check
         * @return {@code true} if the instance is already in the pool
         */
        private boolean contains(final T instance) {
            for (int i = 0; i < this.size; i++) {
                if (this.pool[i] == instance) {
                    return true;
                }
            }
            return false;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T acquire() {
            if (this.size > 0) {
                final int lastPooledIndex = this.size - 1;
                final Object instance = this.pool[lastPooledIndex];
                // The slot is cleared so the pool keeps no reference to an entry it has handed
                // out.
                this.pool[lastPooledIndex] = null;
                this.size--;
                return (T) instance;

            }
            return null;
        }

        @Override
        public boolean release(final T instance) {
            // When the pool is full, release returns false and the entry is not kept.
            if (this.size < this.pool.length) {
                this.pool[this.size] = instance;
                this.size++;
                return true;
            }
            return false;
        }

        @Override
        public void releaseAll(final T[] instances, final int size) {
            // The limit is clamped to the array length. Entries beyond free capacity are dropped
            // silently; for example, capacity 4 holding 3 with 5 released pools only the first.
            for (int i = 0, limit = size > instances.length ? instances.length : size; i < limit; i++) {
                final T instance = instances[i];
                if (this.size < this.pool.length) {
                    this.pool[this.size] = instance;
                    this.size++;
                }
            }
        }
    }
}
