/*
 * Size and emptiness checks for primitive and object arrays, collections and maps, plus two small
 * readers. Each length or size overload maps null to 0, and each isEmpty variant compares that
 * count with 0, so a null container and an empty one give the same answer. None of these checks
 * throws for a null container.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ArrayUtils2 {
    public static boolean isEmpty10(short[] array) {
        // Each numbered isEmpty takes a different parameter type (isEmpty5 a Map, the rest
        // arrays); only the Collection version has no number.
        return length(array) == 0;
    }

    public static boolean isEmpty9(float[] array) {
        return length(array) == 0;
    }

    public static boolean isEmpty8(long[] array) {
        return length(array) == 0;
    }

    public static boolean isEmpty7(double[] array) {
        return length(array) == 0;
    }

    public static boolean isEmpty(Collection coll) {
        return size(coll) == 0;
    }

    public static boolean isEmpty6(Object[] array) {
        return length(array) == 0;
    }

    public static boolean isEmpty5(Map map) {
        return size(map) == 0;
    }

    public static boolean isEmpty4(byte[] array) {
        return length(array) == 0;
    }

    public static boolean isEmpty3(int[] array) {
        return length(array) == 0;
    }

    public static boolean isEmpty2(char[] array) {
        return length(array) == 0;
    }

    public static int length(byte[] array) {
        if (array == null) {
            return 0;
        }
        return array.length;
    }

    public static int length(int[] array) {
        if (array == null) {
            return 0;
        }
        return array.length;
    }

    public static int length(char[] array) {
        if (array == null) {
            return 0;
        }
        return array.length;
    }

    public static int length(double[] array) {
        if (array == null) {
            return 0;
        }
        return array.length;
    }

    public static int length(float[] array) {
        if (array == null) {
            return 0;
        }
        return array.length;
    }

    public static int length(long[] array) {
        if (array == null) {
            return 0;
        }
        return array.length;
    }

    public static int length(short[] array) {
        if (array == null) {
            return 0;
        }
        return array.length;
    }

    public static int length(Object[] array) {
        if (array == null) {
            return 0;
        }
        return array.length;
    }

    public static int size(Collection coll) {
        if (coll == null) {
            return 0;
        }
        return coll.size();
    }

    public static int size(Map map) {
        if (map == null) {
            return 0;
        }
        return map.size();
    }

    /**
     * Gives the same result as isEmpty5, but calls Map.isEmpty directly instead of comparing the
     * size with 0.
     */
    public static boolean isEmptyMap(Map map) {
        return map == null || map.isEmpty();
    }

    /**
     * isMapEmpty and getSize only forward to isEmptyMap and size.
     */
    public static boolean isMapEmpty(Map map) {
        return isEmptyMap(map);
    }

    public static int getSize(Collection coll) {
        return size(coll);
    }

    /** The element at index, or null when the array is null or the index is outside it. */
    public static <T> T getElement(T[] array, int index) {
        // For a 3-element array, index 3 or -1 gives null instead of an exception.
        return array == null || index < 0 || index >= array.length ? null : array[index];
    }

    /** The values of the map that are of the given type, in the map's order. */
    public static <T> List<T> toList(Map<?, ?> map, Class<T> type) {
        List<T> list = new ArrayList<T>();
        if (map != null) {
            for (Object value : map.values()) {
                // isInstance is false for null, so null values are skipped along with values of
                // other types; for the map {a=1, b="x"} and Integer.class the result is [1].
                if (type.isInstance(value)) {
                    list.add(type.cast(value));
                }
            }
        }
        return list;
    }
}
