/*
 * Declares a synchronized registry that maps names to Converter objects and hands out CookieSpec
 * instances, but the constructor and every method throw RuntimeException("Stub!"), so no instance
 * can be built.
 */
package unnamed;

import java.util.List;
import java.util.Map;

@Deprecated
public final class ConfigRegistry {

    public ConfigRegistry() {
        throw new RuntimeException("Stub!");
    }

    public synchronized List<String> getNames() {
        throw new RuntimeException("Stub!");
    }

    public synchronized void register(String name, Converter converter) {
        throw new RuntimeException("Stub!");
    }

    /**
     * create and get declare IllegalStateException, yet the body throws RuntimeException before
     * any name lookup.
     */
    public synchronized CookieSpec create(String name, ParameterBag parameters)
            throws IllegalStateException {
        throw new RuntimeException("Stub!");
    }

    public synchronized void remove(String name) {
        throw new RuntimeException("Stub!");
    }

    public synchronized void putAll(Map<String,Converter> map) {
        throw new RuntimeException("Stub!");
    }

    public synchronized CookieSpec get(String name) throws IllegalStateException {
        throw new RuntimeException("Stub!");
    }
}
