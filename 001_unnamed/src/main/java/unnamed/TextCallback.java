/*
 * Callback that hands one string to its receiver through deliver.
 */
package unnamed;

public interface TextCallback {
    void deliver(String input);
}
