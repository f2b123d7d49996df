/*
 * Runnable that calls execPendingActions on the FragmentTransitionManager it was built with, so
 * that call can be posted to run later.
 */
package unnamed;

/**
 * 执行 pending action 的 Runnable
 */
public class PendingActionsRunner implements Runnable {
    public final FragmentTransitionManager manager;

    public PendingActionsRunner(FragmentTransitionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.execPendingActions();
    }

}
