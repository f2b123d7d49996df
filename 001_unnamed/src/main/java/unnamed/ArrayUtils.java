/*
 * Static helpers for growable arrays. The ideal...Size methods round a requested capacity up to a
 * preferred size, the binarySearch methods find a value in the sorted prefix of a primitive array,
 * and equal compares two objects that may be null.
 */
package unnamed;

public class ArrayUtils {
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Returns the smallest 2^i - 12 (i from 4 up) that is at least need, else need itself; need 20
     * gives 32 - 12 = 20, while need 21 gives 64 - 12 = 52.
     */
    public static int idealByteArraySize(int need) {
        for (int i = 4; i < 32; i++) {
            int roundedSize = (1 << i) - 12;
            if (need <= roundedSize) {
                return roundedSize;
            }
        }
        return need;
    }

    /**
     * Rounds in bytes and converts back: need 3 is 12 bytes, rounded to 20, so the result is 5
     * ints.
     */
    public static int idealIntArraySize(int need) {
        return idealByteArraySize(need * 4) / 4;
    }

    public static int idealLongArraySize(int need) {
        return idealByteArraySize(need * 8) / 8;
    }

    /**
     * Searches only the first size elements, which must be sorted ascending; with duplicates, any
     * matching index may be returned.
     */
    public static int binarySearchInts(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        // Not found: returns ~lo, the complement of the insertion point, which is always negative;
        // searching 4 in {1, 3, 5} gives ~2 = -3.
        return lo ^ -1;
    }

    public static int binarySearchLongs(long[] array, int size, long value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            long midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return lo ^ -1;
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
