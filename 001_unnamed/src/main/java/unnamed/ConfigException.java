/*
 * A checked exception type whose two constructors both throw a RuntimeException when called.
 */
package unnamed;

@Deprecated public class ConfigException extends Exception {

public ConfigException() { throw new RuntimeException("Stub!"); }

public ConfigException(String message) { throw new RuntimeException("Stub!"); }

}
