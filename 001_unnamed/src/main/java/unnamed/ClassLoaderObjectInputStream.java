package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;
import java.lang.reflect.Proxy;

/**
 * A special ObjectInputStream that loads a class based on a specified
 * <code>ClassLoader</code> rather than the system default.
 */
public class ClassLoaderObjectInputStream extends ObjectInputStream {

    public final ClassLoader classLoader;

    /**
     * Constructs a new ClassLoaderObjectInputStream.
     *
     * @param classLoader  the ClassLoader from which classes should be loaded
     * @param inputStream the InputStream to work on
     * @throws IOException in case of an I/O error
     * @throws StreamCorruptedException if the stream is corrupted
     */
    public ClassLoaderObjectInputStream(final ClassLoader classLoader, final InputStream inputStream) throws IOException, StreamCorruptedException {
        // The superclass constructor reads the stream header, so it can throw before classLoader
        // is assigned.
        super(inputStream);
        this.classLoader = classLoader;
    }

    /**
     * Resolves the class with the given <code>ClassLoader</code>, falling back
     * to the default resolution if it cannot be found there.
     * @param objectStreamClass Class of which a matching instance will be looked for
     * @return A class matching the argument <code>Class</code>
     * @throws IOException in case of an I/O error
     * @throws ClassNotFoundException if the class cannot be found
     */
    @Override
    public Class<?> resolveClass(final ObjectStreamClass objectStreamClass) throws IOException, ClassNotFoundException {
        try {
            // initialize is false, so resolving a class does not run its static initializers.
            return Class.forName(objectStreamClass.getName(), false, classLoader);
        } catch (final ClassNotFoundException cnfe) {
            // Classes unknown to classLoader fall back to the default resolution.
            return super.resolveClass(objectStreamClass);
        }
    }

    /**
     * Creates a proxy class for the specified interfaces with the given
     * <code>ClassLoader</code>, falling back to the default resolution if
     * the proxy cannot be created there.
     * @param interfaces the interfaces to implement
     * @return a proxy class implementing the given interfaces
     * @throws IOException in case of an I/O error
     * @throws ClassNotFoundException if the class cannot be found
     * @see ObjectInputStream#resolveProxyClass(String[])
     */
    @Override
    public Class<?> resolveProxyClass(final String[] interfaces)
            throws IOException, ClassNotFoundException {
        // Each interface must load from classLoader. A ClassNotFoundException here propagates with
        // no fallback.
        final Class<?>[] interfaceClasses = new Class[interfaces.length];
        for (int i = 0; i < interfaces.length; i++) {
            interfaceClasses[i] = Class.forName(interfaces[i], false, classLoader);
        }

        try {
            // Proxy.getProxyClass throws IllegalArgumentException when the interfaces are
            // unsuitable for classLoader, for example not visible from it. Only that case falls
            // back to the default resolution.
            return Proxy.getProxyClass(classLoader, interfaceClasses);
        } catch (final IllegalArgumentException e) {
            return super.resolveProxyClass(interfaces);
        }
    }
}
