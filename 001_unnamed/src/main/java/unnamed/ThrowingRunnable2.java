/*
 * Runnable whose single action may throw any Throwable, including checked ones.
 */
package unnamed;

@FunctionalInterface
public interface ThrowingRunnable2 {

    void run() throws Throwable;
}
