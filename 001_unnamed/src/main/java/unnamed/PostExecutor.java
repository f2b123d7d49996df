/*
 * Executor that hands each Runnable to the shared ThreadManager instance.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class PostExecutor implements Executor {

    @Override
    public void execute(Runnable command) {
        ThreadManager.getInstance().execute(command);
    }
}
