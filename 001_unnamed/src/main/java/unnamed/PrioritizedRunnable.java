/*
 * Runnable that carries a priority and, when run, runs the wrapped Runnable held in the inherited
 * obj field.
 */
package unnamed;

public class PrioritizedRunnable extends PrioritizedItem<Runnable> implements Runnable {

    public PrioritizedRunnable(int priority, Runnable runnable) {
        super(priority, runnable);
    }

    @Override
    public void run() {
        obj.run();
    }
}
