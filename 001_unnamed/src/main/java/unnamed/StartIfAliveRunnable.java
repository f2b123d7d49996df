/*
 * Runnable that calls start on the Starter only if the worker's controller reports alive when it
 * runs; otherwise it does nothing.
 */
package unnamed;

public class StartIfAliveRunnable implements Runnable {
    public final WorkerGroup.Worker worker;
    public final Starter starter;

    public StartIfAliveRunnable(WorkerGroup.Worker worker, Starter starter) {
        this.worker = worker;
        this.starter = starter;
    }

    @Override
    public void run() {
        if (this.worker.controller.isAlive()) {
            this.starter.start();
        }
    }
}
