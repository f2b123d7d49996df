/*
 * Declares a deprecated static registry that looks up Logger3 instances by namespace string or by
 * class. Its constructor and every method throw a RuntimeException with the message "Stub!", so no
 * call returns normally.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.util.Hashtable;

@Deprecated
public class ReflectionCache {
    /**
     * None of these static fields is written by the code in this class.
     */
    public static boolean loaded;
    public static boolean failed;
    public static Constructor constructor;
    public static Hashtable logs;

    /**
     * Throwing here means no instance can ever be created.
     */
    public ReflectionCache() {
        throw new RuntimeException("Stub!");
    }

    public static String[] getNames() {
        throw new RuntimeException("Stub!");
    }

    public static Logger3 getInstance(final String namespace) {
        throw new RuntimeException("Stub!");
    }

    public static Logger3 lookup(final String namespace) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Callers must still handle the declared checked exceptions, even though the body only ever
     * throws an unchecked RuntimeException.
     */
    public static void registerClass(final String namespace) throws LinkageError, ExceptionInInitializerError, NoSuchMethodException, SecurityException, ClassNotFoundException {
        throw new RuntimeException("Stub!");
    }

    public static Logger3 lookupByClass(final Class spec) {
        throw new RuntimeException("Stub!");
    }

    public static void initClass(final Class spec) throws LinkageError, ExceptionInInitializerError, NoSuchMethodException, SecurityException {
        throw new RuntimeException("Stub!");
    }
}
