/*
 * Delivers one Task4 result to the owner's listener when run. The null check and the call both
 * happen while the owner's lock is held, so code that changes the listener under that lock cannot
 * clear it in between.
 */
package unnamed;

public class ResultNotifier2 implements Runnable {
    public final ExecutorCompletionListener2 owner;
    public final Task4 result;

    public ResultNotifier2(ExecutorCompletionListener2 ecl, Task4 r4) {
        this.owner = ecl;
        this.result = r4;
    }

    @Override
    public void run() {
        synchronized (ExecutorCompletionListener2.getLock(this.owner)) {
            if (ExecutorCompletionListener2.getListener(this.owner) != null) {
                ExecutorCompletionListener2.getListener(this.owner).onResult(this.result);
            }
        }
    }
}
