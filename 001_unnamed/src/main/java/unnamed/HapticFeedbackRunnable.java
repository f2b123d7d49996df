/*
 * When run, triggers haptic feedback of type 0 on the host's RecyclerView.
 */
package unnamed;

public class HapticFeedbackRunnable implements Runnable {
    public final RecyclerSetup.Host host;

    public HapticFeedbackRunnable(RecyclerSetup.Host host) {
        this.host = host;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.host.mRecyclerView.performHapticFeedback(0);
    }
}
