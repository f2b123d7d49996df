/*
 * Holds a single public mutable flag, isAsync, which starts out true.
 */
package unnamed;

public class AsyncConfig {
    public boolean isAsync = true;
}
