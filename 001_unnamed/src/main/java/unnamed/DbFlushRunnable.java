/*
 * Calls flush(false) on the given handler when run, so the flush can be posted or scheduled.
 */
package unnamed;

public class DbFlushRunnable implements Runnable {
    public final TooltipHandler handler;

    public DbFlushRunnable(TooltipHandler handler){
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.flush(false);
    }
}
