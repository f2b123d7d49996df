/*
 * When run, this asks its host to post a refresh, passing the value 500.
 */
package unnamed;

public class RefreshRunnable2 implements Runnable {
    public final RefreshHost host;

    public RefreshRunnable2(RefreshHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.postRefresh(500);
    }
}
