/*
 * Growable-array helpers for arrays used as lists with a separate live size. Callers pass the
 * backing array and the count of used slots, and must keep the returned array, because it may be a
 * new, larger one. Each append or insert overload writes in place while there is room; otherwise
 * it copies into an array sized by grownCapacity. Object arrays are reallocated with the runtime
 * component type of the array passed in, so the result keeps the caller's element class.
 */
package unnamed;

import java.lang.reflect.Array;

public final class ArrayUtils3 {
    /**
     * Writes element at slot currentSize and leaves the caller to increment its size. When
     * currentSize equals the length, only the first currentSize elements are copied into the
     * larger array before the write.
     */
    public static <T> T[] append(T[] array, int currentSize, T element) {
        if (currentSize + 1 > array.length) {
            Object[] newArray = (Object[]) Array.newInstance(array.getClass().getComponentType(), grownCapacity(currentSize));
            System.arraycopy(array, 0, newArray, 0, currentSize);
            array = (T[]) newArray;
        }
        array[currentSize] = element;
        return array;
    }

    /**
     * Same rule as the object version, on int slots; the long and boolean overloads below repeat
     * it.
     */
    public static int[] append(int[] array, int currentSize, int element) {
        if (currentSize + 1 > array.length) {
            int[] newArray = new int[grownCapacity(currentSize)];
            System.arraycopy(array, 0, newArray, 0, currentSize);
            array = newArray;
        }
        array[currentSize] = element;
        return array;
    }

    public static long[] append(long[] array, int currentSize, long element) {
        if (currentSize + 1 > array.length) {
            long[] newArray = new long[grownCapacity(currentSize)];
            System.arraycopy(array, 0, newArray, 0, currentSize);
            array = newArray;
        }
        array[currentSize] = element;
        return array;
    }

    public static boolean[] append(boolean[] array, int currentSize, boolean element) {
        if (currentSize + 1 > array.length) {
            boolean[] newArray = new boolean[grownCapacity(currentSize)];
            System.arraycopy(array, 0, newArray, 0, currentSize);
            array = newArray;
        }
        array[currentSize] = element;
        return array;
    }

    /**
     * Puts element at index and shifts slots index through currentSize-1 up by one, so index must
     * lie in 0..currentSize. With room, the shift happens inside the same array, which
     * System.arraycopy handles correctly despite the overlap. Example: [a,b,c,_] with size 3,
     * index 1 and x becomes [a,x,b,c] in the same array.
     */
    public static <T> T[] insert(T[] array, int currentSize, int index, T element) {
        Object[] newArray;
        if (currentSize + 1 <= array.length) {
            System.arraycopy(array, index, array, index + 1, currentSize - index);
            array[index] = element;
            return array;
        }
        // When the array is full, the part before index and the part from index onward are copied
        // around a gap at index. Example: full [a,b,c,d] with index 2 and x gives
        // [a,b,x,c,d,_,_,_], since grownCapacity(4) is 8.
        newArray = (Object[]) Array.newInstance(array.getClass().getComponentType(), grownCapacity(currentSize));
        System.arraycopy(array, 0, newArray, 0, index);
        newArray[index] = element;
        System.arraycopy(array, index, newArray, index + 1, array.length - index);
        return (T[]) newArray;
    }

    /**
     * Same shifting and growth rules as the object version; the long and boolean overloads follow
     * it too.
     */
    public static int[] insert(int[] array, int currentSize, int index, int element) {
        int[] newArray;
        if (currentSize + 1 <= array.length) {
            System.arraycopy(array, index, array, index + 1, currentSize - index);
            array[index] = element;
            return array;
        }
        newArray = new int[grownCapacity(currentSize)];
        System.arraycopy(array, 0, newArray, 0, index);
        newArray[index] = element;
        System.arraycopy(array, index, newArray, index + 1, array.length - index);
        return newArray;
    }

    public static long[] insert(long[] array, int currentSize, int index, long element) {
        long[] newArray;
        if (currentSize + 1 <= array.length) {
            System.arraycopy(array, index, array, index + 1, currentSize - index);
            array[index] = element;
            return array;
        }
        newArray = new long[grownCapacity(currentSize)];
        System.arraycopy(array, 0, newArray, 0, index);
        newArray[index] = element;
        System.arraycopy(array, index, newArray, index + 1, array.length - index);
        return newArray;
    }

    public static boolean[] insert(boolean[] array, int currentSize, int index, boolean element) {
        boolean[] newArray;
        if (currentSize + 1 <= array.length) {
            System.arraycopy(array, index, array, index + 1, currentSize - index);
            array[index] = element;
            return array;
        }
        newArray = new boolean[grownCapacity(currentSize)];
        System.arraycopy(array, 0, newArray, 0, index);
        newArray[index] = element;
        System.arraycopy(array, index, newArray, index + 1, array.length - index);
        return newArray;
    }

    /**
     * Capacity for a full array holding currentSize items. Sizes up to 4 jump to 8 and larger ones
     * double, so 0 gives 8, 4 gives 8, 5 gives 10 and 12 gives 24. The result exceeds currentSize
     * for every size from 0 to 1073741823.
     */
    public static int grownCapacity(int currentSize) {
        return currentSize <= 4 ? 8 : currentSize * 2;
    }
}
