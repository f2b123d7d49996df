/*
 * Declares a deprecated SizeMeasurer that maps routes to integer counts, with a default limit
 * constant of 2. Each constructor and method throws RuntimeException, so only the API shape is
 * usable.
 */
package unnamed;

import java.util.Map;

@Deprecated
public final class LegacyCounter implements SizeMeasurer {

    public static final int DEFAULT_LIMIT = 2;

    public LegacyCounter(int defaultLimit) {
        throw new RuntimeException("Stub!");
    }

    public LegacyCounter() {
        throw new RuntimeException("Stub!");
    }

    public int getCount() {
        throw new RuntimeException("Stub!");
    }

    public void setCount(HttpRoute r, int n) {
        throw new RuntimeException("Stub!");
    }

    public void setLimit(int n) {
        throw new RuntimeException("Stub!");
    }

    public void putAll(Map<HttpRoute, Integer> m) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The SizeMeasurer entry point, which takes a single route.
     */
    @Override
    public int measure(HttpRoute r) {
        throw new RuntimeException("Stub!");
    }
}
