/*
 * When run, refreshes the video holder of the publish controller, reached through the stored
 * callback's host.
 */
package unnamed;

public class VideoHolderRefreshTask implements Runnable {

    public final VideoPublishCallback callback;

    public VideoHolderRefreshTask(VideoPublishCallback noteFragment) {
        this.callback=noteFragment;
    }

    @Override
    public void run() {
        callback.host.getPublishController().getVideoHolder().refresh();
    }
}
