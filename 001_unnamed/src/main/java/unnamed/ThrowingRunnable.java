package unnamed;

/**
 * A {@link Runnable}-esque interface whose run method may throw.
 */
public interface ThrowingRunnable {

    /**
     * Run method.
     *
     * @throws Throwable anything thrown while running.
     */
    void run() throws Throwable;
}
