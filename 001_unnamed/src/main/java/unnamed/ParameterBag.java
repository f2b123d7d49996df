/*
 * Declares a store of named values with typed put and get methods, untyped object access, presence
 * checks and copying.
 */
package unnamed;

public interface ParameterBag {
    boolean hasText(String name);

    boolean hasFlag(String name);

    boolean hasValue(String name);

    /**
     * Setters return a ParameterBag so calls can be chained; each typed getter also takes a
     * fallback value besides the name.
     */
    ParameterBag putDouble(String name, double value);

    double getDouble(String name, double defaultValue);

    ParameterBag putInt(String name, int value);

    ParameterBag copy();

    long getLong(String name, long defaultValue);

    ParameterBag putBoolean(String name, boolean value);

    ParameterBag putLong(String name, long value);

    boolean getBoolean(String name, boolean defaultValue);

    int getInt(String name, int defaultValue);

    Object getParameter(String name);

    ParameterBag setParameter(String name, Object value);
}
