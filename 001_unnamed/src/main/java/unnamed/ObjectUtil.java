/*
 * Null-safe equality: true for the same reference, including two nulls, otherwise a.equals(b).
 */
package unnamed;

/**
 * 工具类
 */
public class ObjectUtil {

    public static boolean equals(Object a, Object b) {
        return a == b || a != null && a.equals(b);
    }

}
