/*
 * Deprecated RetryPolicy implementation whose constructor and every method throw RuntimeException,
 * so no instance can be created and the class supplies only the signatures for put, lookup,
 * remove, putAll and hasEntry.
 */
package unnamed;

import java.util.Map;

@Deprecated
public class ValueRegistry implements RetryPolicy {
    public ValueRegistry() {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public boolean hasEntry(String key, String value) {
        throw new RuntimeException("Stub!");
    }

    public void put(String key, Setting setting) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public Setting lookup(String key) {
        throw new RuntimeException("Stub!");
    }

    public void remove(String key) {
        throw new RuntimeException("Stub!");
    }

    public void putAll(Map map) {
        throw new RuntimeException("Stub!");
    }
}
