/*
 * Decides readiness and maps a delay in milliseconds to the next one.
 */
package unnamed;

public interface DelayPolicy {
    boolean isReady();

    long nextDelay(long delayMillis);
}
