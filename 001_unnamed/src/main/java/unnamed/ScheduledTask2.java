/*
 * Each time this Runnable runs, it calls owner.runPending().
 */
package unnamed;

public class ScheduledTask2 implements Runnable {

    public final PendingRunner owner;

    public ScheduledTask2(PendingRunner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.runPending();
    }
}
