/*
 * Loads a class by name, preferring the current thread's context class loader and otherwise the
 * loader of a given fallback class.
 */
package unnamed;

public class ClassLoaderUtils {
    
    @Deprecated
    public ClassLoaderUtils() {
    }

    public static Class<?> getClass(String className) throws ClassNotFoundException {
        return loadClassWithFallback(className, ClassLoaderUtils.class);
    }

    public static Class<?> loadClassWithFallback(String className, Class<?> fallback)
            throws ClassNotFoundException {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        if (classLoader == null) {
            classLoader = fallback.getClassLoader();
        }
        // Passing initialize=true runs the class's static initializers; a ClassNotFoundException
        // goes straight to the caller.
        return Class.forName(className, true, classLoader);
    }
}
