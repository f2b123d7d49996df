/*
 * Exposes a pair's name and value as strings.
 */
package unnamed;

@Deprecated
public interface NameValuePair {
    String getName();

    String getValue();
}
