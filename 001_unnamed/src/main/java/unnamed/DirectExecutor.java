/*
 * Runs each posted Runnable at once on the calling thread, ignores finished(), and only stores the
 * runner it is given.
 */
package unnamed;

public class DirectExecutor implements TaskCallback3 {

    public final AbstractGroupRunner runner;

    public DirectExecutor(AbstractGroupRunner runner) {
        this.runner = runner;
    }

    @Override
    public void post(Runnable r) {
        r.run();
    }

    @Override
    public void finished() {
    }
}
