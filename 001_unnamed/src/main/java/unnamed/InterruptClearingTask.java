/*
 * Runs the delegate, then clears the current thread's interrupt flag whether the delegate returned
 * or threw, so later work on the thread sees no leftover interrupt.
 */
package unnamed;

public class InterruptClearingTask extends ThrowingRunnable3 {

    public final ThrowingRunnable3 delegate;
    public final AbstractGroupRunner runner;

    public InterruptClearingTask(AbstractGroupRunner runner, ThrowingRunnable3 delegate) {
        this.runner = runner;
        this.delegate = delegate;
    }

    @Override
    public void run() throws Throwable {
        try {
            delegate.run();
        } finally {
            Thread.interrupted(); // clears the interruption flag
        }
    }
}
