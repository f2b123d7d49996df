/*
 * Callback that receives a single key and its value as strings.
 */
package unnamed;

public interface KeyValueCallback
{
    void report(String key, String value);
}
