/*
 * Runnable that calls refreshPage with 0 on its RefreshHost owner each time it runs.
 */
package unnamed;

public class RefreshRunnable implements Runnable {
    public final RefreshHost owner;

    public RefreshRunnable(RefreshHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshPage(0);
    }
}
