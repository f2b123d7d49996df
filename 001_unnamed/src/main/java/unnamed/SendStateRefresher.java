/*
 * When run, tells the host's owner to refresh the posting state, passing true.
 */
package unnamed;

/**
 * 刷新页面发帖状态
 */
public class SendStateRefresher implements Runnable {
    public final SendStateHost host;

    public SendStateRefresher(SendStateHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.owner.refreshSendState(true);
    }
}
