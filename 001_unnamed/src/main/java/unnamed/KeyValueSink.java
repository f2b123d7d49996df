/*
 * Contract for a receiver that accepts values stored under string keys.
 */
package unnamed;

public interface KeyValueSink {
    void put(String key, Object value);
}
