/*
 * Describes a class through its type, its parent descriptor, its property methods and whether it
 * is nullable.
 */
package unnamed;

public interface TypeDescriptor {
    Class<?> getType();

    TypeDescriptor getSuperDescriptor();

    SubscriberMethod[] getProperties();

    boolean isNullable();
}
